/*
 * Holds a nested record with no logic. FansBean wraps one DataBean, which carries two int counts,
 * two small title/count holders (Level1Bean and Level2Bean) and a list of ListBean entries. The
 * top-level counts are ints while the level holders keep their counts as text, so the two cannot
 * be compared or summed without parsing. Nothing here ties dir_count or indir_count to the level
 * counts or to the list's size.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class FansBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive ints, so an unset count reads 0 rather than null and cannot be told apart from
         * a real zero; dir_count + indir_count wraps negative only past Integer.MAX_VALUE.
         */
        private int dir_count;
        private int indir_count;
        private Level1Bean level_1;
        private Level2Bean level_2;
        /**
         * The list is returned by reference and may be null even when the counts above are
         * positive, so list.size() must be guarded and need not equal dir_count.
         */
        private List<ListBean> list;

        public int getDir_count() {
            return dir_count;
        }

        public void setDir_count(int dir_count) {
            this.dir_count = dir_count;
        }

        public int getIndir_count() {
            return indir_count;
        }

        public void setIndir_count(int indir_count) {
            this.indir_count = indir_count;
        }

        public Level1Bean getLevel_1() {
            return level_1;
        }

        public void setLevel_1(Level1Bean level_1) {
            this.level_1 = level_1;
        }

        public Level2Bean getLevel_2() {
            return level_2;
        }

        public void setLevel_2(Level2Bean level_2) {
            this.level_2 = level_2;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String icon;
            private String created_at;
            private String mobile;
            /**
             * level_id is an int that reads 0 when unset, while level_name stays null, so the two
             * can disagree on an entry that lacks them.
             */
            private int level_id;
            private String level_name;
            private int dir_fans_num;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getLevel_id() {
                return level_id;
            }

            public void setLevel_id(int level_id) {
                this.level_id = level_id;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public int getDir_fans_num() {
                return dir_fans_num;
            }

            public void setDir_fans_num(int dir_fans_num) {
                this.dir_fans_num = dir_fans_num;
            }
        }

        /**
         * Level1Bean and Level2Bean have identical fields but are distinct types, so a Level1Bean
         * cannot be passed where a Level2Bean is expected, and shared code must handle each
         * separately.
         */
        public static class Level1Bean {
            private String title;
            /**
             * count is text; Integer.parseInt("12") gives 12, while "" throws
             * NumberFormatException.
             */
            private String count;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        public static class Level2Bean {
            private String title;
            private String count;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}

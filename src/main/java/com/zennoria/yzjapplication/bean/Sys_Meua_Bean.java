/*
 * Models a menu response whose single DataBean groups entries into three named sections, plus an
 * order list of strings and a money list of Meua_Money. Each section pairs a name with a list of
 * Meua_ListBean entries. No class here implements Serializable, and accessors store and return
 * references without copying.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Sys_Meua_Bean {
    /**
     * Null until set, so readers check getData() for null before reaching any section.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MyToolBean myTool;
        private MyServiceBean myService;
        private MyBusinessBean myBusiness;
        /**
         * Plain strings; nothing here ties them to the section objects or checks for duplicates.
         */
        private List<String> order;
        /**
         * Elements are Meua_Money entries, held in the order they were set.
         */
        private List<Meua_Money> money;

        public MyToolBean getMyTool() {
            return myTool;
        }

        public void setMyTool(MyToolBean myTool) {
            this.myTool = myTool;
        }

        public MyServiceBean getMyService() {
            return myService;
        }

        public void setMyService(MyServiceBean myService) {
            this.myService = myService;
        }

        public MyBusinessBean getMyBusiness() {
            return myBusiness;
        }

        public void setMyBusiness(MyBusinessBean myBusiness) {
            this.myBusiness = myBusiness;
        }

        public List<String> getOrder() {
            return order;
        }

        public void setOrder(List<String> order) {
            this.order = order;
        }

        public List<Meua_Money> getMoney() {
            return money;
        }

        public void setMoney(List<Meua_Money> money) {
            this.money = money;
        }

        /**
         * MyToolBean, MyServiceBean and MyBusinessBean have identical shapes but are distinct
         * types, so code that handles one section cannot accept another without a shared interface
         * or separate overloads.
         */
        public static class MyToolBean {
            private String name;
            /**
             * The getter returns this same list reference, so edits made through it change the
             * section held here.
             */
            private List<Meua_ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<Meua_ListBean> getList() {
                return list;
            }

            public void setList(List<Meua_ListBean> list) {
                this.list = list;
            }
        }

        public static class MyServiceBean {
            private String name;
            private List<Meua_ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<Meua_ListBean> getList() {
                return list;
            }

            public void setList(List<Meua_ListBean> list) {
                this.list = list;
            }
        }

        public static class MyBusinessBean {
            private String name;
            private List<Meua_ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<Meua_ListBean> getList() {
                return list;
            }

            public void setList(List<Meua_ListBean> list) {
                this.list = list;
            }
        }
    }
}

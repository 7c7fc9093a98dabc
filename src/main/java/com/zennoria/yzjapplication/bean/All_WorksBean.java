/*
 * Nests a list of id/updatetime/title items two objects deep: data is the DataBean declared at the
 * bottom of the class, whose data list holds DataBeanX.DataBean items, so a title is reached as
 * getData().getData().get(i).getTitle().
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class All_WorksBean {
    /**
     * Inside All_WorksBean the simple name DataBean means All_WorksBean.DataBean, not the
     * same-named class nested in DataBeanX.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has no fields; it only encloses the item class.
     */
    public static class DataBeanX {

        public static class DataBean {
            private String id;
            private String updatetime;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    public static class DataBean {
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<DataBeanX.DataBean> data) {
            this.data = data;
        }
    }
}

/*
 * Holds five lists of ad entries under data, one per field of DataBean, and all five use the same
 * AgentCallAdBean element type, so one piece of code can handle any of them. Each entry has an id,
 * a pic1 and a pic1_url, all as text. Only the entry type is Serializable; SJ_Ad_Bean and DataBean
 * are not, so Java serialization works on individual entries but not on the holders.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class SJ_Ad_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AgentCallAdBean> agent_call_ad;
        private List<AgentCallAdBean> agent_jd_ad;
        private List<AgentCallAdBean> agent_callback_ad;
        private List<AgentCallAdBean> agent_trader_ad;
        private List<AgentCallAdBean> agent_tao_ad;

        public List<AgentCallAdBean> getAgent_call_ad() {
            return agent_call_ad;
        }

        public void setAgent_call_ad(List<AgentCallAdBean> agent_call_ad) {
            this.agent_call_ad = agent_call_ad;
        }

        public List<AgentCallAdBean> getAgent_jd_ad() {
            return agent_jd_ad;
        }

        public void setAgent_jd_ad(List<AgentCallAdBean> agent_jd_ad) {
            this.agent_jd_ad = agent_jd_ad;
        }

        public List<AgentCallAdBean> getAgent_callback_ad() {
            return agent_callback_ad;
        }

        public void setAgent_callback_ad(List<AgentCallAdBean> agent_callback_ad) {
            this.agent_callback_ad = agent_callback_ad;
        }

        public List<AgentCallAdBean> getAgent_trader_ad() {
            return agent_trader_ad;
        }

        public void setAgent_trader_ad(List<AgentCallAdBean> agent_trader_ad) {
            this.agent_trader_ad = agent_trader_ad;
        }

        public List<AgentCallAdBean> getAgent_tao_ad() {
            return agent_tao_ad;
        }

        public void setAgent_tao_ad(List<AgentCallAdBean> agent_tao_ad) {
            this.agent_tao_ad = agent_tao_ad;
        }

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding,
         * removing or renaming a field changes it, and entries serialized before such a change
         * then fail to read back.
         */
        public static class AgentCallAdBean implements Serializable {
            private String id;
            private String pic1;
            private String pic1_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }
        }
    }
}

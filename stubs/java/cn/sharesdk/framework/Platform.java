// Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform): no share service here.
package cn.sharesdk.framework;

public abstract class Platform {

    public abstract String getName();

    /** 分享参数 */
    public static class ShareParams {

        private String text;
        private String title;
        private String titleUrl;
        private String imagePath;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}

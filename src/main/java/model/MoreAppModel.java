/*
 * Carries one listed app: its Android and iOS package names, an image link and a title. Each field
 * starts as null until its setter runs, and the camel-case getters and setters give access to
 * fields whose names keep the underscored keys.
 */
package model;

/**
 * One row of tableMoreAppModel; the JSON keys are the column names.
 */
public class MoreAppModel {
    private String package_android;
    private String package_ios;
    private String link_image;
    private String title_app;

    public String getPackageAndroid() {
        return package_android;
    }

    public void setPackageAndroid(String packageAndroid) {
        this.package_android = packageAndroid;
    }

    public String getPackageIos() {
        return package_ios;
    }

    public void setPackageIos(String packageIos) {
        this.package_ios = packageIos;
    }

    public String getLinkImage() {
        return link_image;
    }

    public void setLinkImage(String linkImage) {
        this.link_image = linkImage;
    }

    public String getTitleApp() {
        return title_app;
    }

    public void setTitleApp(String titleApp) {
        this.title_app = titleApp;
    }
}

/*
 * Holds one tarot reading as thirteen String fields, each with a plain getter and setter and
 * nothing else. Nothing is validated, defaulted or converted, so null and empty values pass
 * through unchanged. The fields keep snake_case names while the accessors use camelCase, so a
 * mapper that works by field reflection sees the underscored names and one that works through bean
 * accessors sees the camelCase ones. TestSupport.reading fills only title, tong_quan and date_sql
 * through the setters and leaves the other ten fields null.
 */
package model;

/**
 * One reading of tableBoiBaiTarotModel; the JSON keys are the column names.
 */
public class TarotModel {
    private String tong_quan;
    private String tinh_than;
    private String tinh_cam;
    private String tai_chinh;
    private String suc_khoe;
    private String cong_viec;
    private String thumb;
    private String title;
    private String lang;
    private String img;
    private String file_name;
    private String id_file;
    /**
     * Stored as text, not a Date: nothing here parses it, so readers get back whatever format the
     * writer used.
     */
    private String date_sql;

    public String getTongQuan() {
        return tong_quan;
    }

    public void setTongQuan(String tongQuan) {
        this.tong_quan = tongQuan;
    }

    public String getTinhThan() {
        return tinh_than;
    }

    public void setTinhThan(String tinhThan) {
        this.tinh_than = tinhThan;
    }

    public String getTinhCam() {
        return tinh_cam;
    }

    public void setTinhCam(String tinhCam) {
        this.tinh_cam = tinhCam;
    }

    public String getTaiChinh() {
        return tai_chinh;
    }

    public void setTaiChinh(String taiChinh) {
        this.tai_chinh = taiChinh;
    }

    public String getSucKhoe() {
        return suc_khoe;
    }

    public void setSucKhoe(String sucKhoe) {
        this.suc_khoe = sucKhoe;
    }

    public String getCongViec() {
        return cong_viec;
    }

    public void setCongViec(String congViec) {
        this.cong_viec = congViec;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFileName() {
        return file_name;
    }

    public void setFileName(String fileName) {
        this.file_name = fileName;
    }

    public String getIdFile() {
        return id_file;
    }

    public void setIdFile(String idFile) {
        this.id_file = idFile;
    }

    public String getDateSql() {
        return date_sql;
    }

    public void setDateSql(String dateSql) {
        this.date_sql = dateSql;
    }
}

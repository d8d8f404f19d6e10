package ir.zenvano.abbas.demga.Models;

/**
 * Plain holder for a setting row: its title, its kind ("0" for two images, else two labelled
 * buttons), the right and left codes and the right and left labels.
 */
public class ButtonSettingModel {
    String title;
    String kind;
    String codeRight;
    String codeLeft;
    String nameRight;
    String nameLeft;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKind(){return kind;}

    public void setKind(String kind){this.kind = kind;}

    public String getCodeRight(){return codeRight;}

    public void setCodeRight(String code){this.codeRight = code;}

    public String getCodeLeft(){return codeLeft;}

    public void setCodeLeft(String code){this.codeLeft = code;}

    public String getNameRight(){return nameRight;}

    public void setNameRight(String name){this.nameRight = name;}

    public String getNameLeft(){return nameLeft;}

    public void setNameLeft(String name){this.nameLeft = name;}

}

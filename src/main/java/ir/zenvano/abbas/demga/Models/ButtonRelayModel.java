/*
 * Holds three code strings (left, middle, right), a name and a title, each read and replaced
 * through a plain getter and setter with no checks. The fields are package-private, so
 * same-package code can also change them directly.
 */
package ir.zenvano.abbas.demga.Models;

public class ButtonRelayModel {
    String codeLeft;
    String codeMiddel;
    String codeRight;
    String name;

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCodeRight(){return codeRight;}

    public void setCodeRight(String code){this.codeRight = code;}

    public String getCodeMiddel(){return codeMiddel;}

    public void setCodeMiddel(String code){this.codeMiddel = code;}

    public String getCodeLeft(){return codeLeft;}

    public void setCodeLeft(String code){this.codeLeft = code;}

    public String getName(){return name;}

    public void setName(String name){this.name = name;}

}

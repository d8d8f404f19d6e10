package ir.zenvano.abbas.demga.Models;

/**
 * Plain holder for a home button's title and icon id; the icon id also names the button.
 */
public class ButtonProfileModel {
    String title;
    int idIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIdIcon(){return idIcon;}

    public void setIdIcon(int idIcon){this.idIcon = idIcon;}

}

package ir.zenvano.abbas.demga.DataBase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored alarm. A new row comes with id 0, which Room replaces with the next free id.
 */
@Entity
public class AlarmTable {
    @PrimaryKey(autoGenerate = true)
    int id;
    String name;
    /**
     * Holds the whole serial as the add dialog assembles it, e.g. "DEM12345AB" from the digits
     * "12345" and the letters "AB".
     */
    String serial;
    String simnumber;
    String pass;
    String operator;

    public int getId(){return id;}

    public void setId(int id){this.id = id;}

    public String getName(){return name;}

    public void setName(String name){this.name = name;}

    public String getSerial(){return serial;}

    public void setSerial(String serial){this.serial = serial;}

    public String getSimnumber(){return simnumber;}

    public void setSimnumber(String simnumber){this.simnumber = simnumber;}

    public String getPass(){return pass;}

    public void setPass(String pass){this.pass = pass;}

    public String getOperator(){return operator;}

    public void setOperator(String operator){this.operator = operator;}

}

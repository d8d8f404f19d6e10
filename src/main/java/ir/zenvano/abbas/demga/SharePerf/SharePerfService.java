/*
 * Keeps a name, phone, password and sms flag in the preferences file "ACE". The constructor opens
 * the file and one editor, and every write goes through that shared editor. Missing keys read back
 * as an empty string or false.
 */
package ir.zenvano.abbas.demga.SharePerf;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePerfService {

    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public SharePerfService(Context context){
        this.context = context;
        pref = context.getSharedPreferences("ACE",Context.MODE_MULTI_PROCESS);
        editor = pref.edit();
    }

    public void saveLoginInfos(String name,String phone,String pass){
        editor.putString("name",name);
        editor.putString("phone",phone);
        editor.putString("pass",pass);
        // Every save also turns the sms flag on, whatever it was before.
        editor.putBoolean("sms",true);
        editor.commit();
    }

    public String getPhone(){
        return pref.getString("phone","");
    }

    public String getPass(){
        return pref.getString("pass","");
    }

    public String getName(){
        return pref.getString("name","");
    }

    public boolean getSMS(){
        return pref.getBoolean("sms",false);
    }

    public void updateName(String newName){
        editor.putString("name",newName);
        // apply writes in the background, unlike the blocking commit used by the other writers.
        editor.apply();
    }

    public void updateSMS(boolean state){
        editor.putBoolean("sms",state);
        editor.commit();
    }

    public void deleteSherKey(){
        editor.clear().commit();
        editor.remove("ACE").commit();
    }

}

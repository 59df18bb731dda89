/*
 * Opens an SQLite database file shipped as an app asset and answers the reading screens' queries
 * on its tables, grouped by the Sea and Title columns. useable runs at startup: if checkdbbok
 * cannot open the file read-only, the helper first creates its own file and then copydb writes the
 * asset over it. Every query method reads the db field, so open must be called first and close
 * afterwards, as the activities do around each use. The count methods run the same grouped query
 * as their Show partners, so an index from 0 to count-1 picks the matching row in the partner.
 */
package com.welvanor.khanedary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbBook extends SQLiteOpenHelper {
     /**
      * Set by open and read by every query method; it stays null until open has been called.
      */
     public SQLiteDatabase db;

     public static final String name_db="dbbook";

    /**
     * Static, so it holds the path from whichever DbBook was built most recently; it is the
     * absolute path the platform gives a database named name_db.
     */
    public static String path_db;
    private final Context context_;
    public DbBook(Context context){
        // Version 1 with empty onCreate and onUpgrade, so the helper never builds or migrates a
        // schema; the tables come only from the copied asset.
        super(context, name_db, null, 1);
        File my=context.getDatabasePath(name_db);
        path_db=my.getAbsolutePath();
        this.context_=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void useable()
    {
        if(!checkdbbok()){
            // Makes the helper create its database at its own path, which also creates the
            // databases directory, before copydb writes the asset file there.
            this.getReadableDatabase();
            try {
                copydb();
            } catch (IOException e) {
            }
        }

    }

    public void open() {
         this.db = SQLiteDatabase.openDatabase(path_db+name_db,
                null, SQLiteDatabase.OPEN_READWRITE);
    }


    public void close() {
        this.db.close();
    }

    public boolean checkdbbok()
    {
        // Result is true only when a read-only open succeeds; a failed open leaves check_db null
        // and the result false, and a successful handle is closed at once.
        boolean check=true;
        SQLiteDatabase check_db=null;
        try{
            check_db=SQLiteDatabase.openDatabase(path_db+name_db,
                    null, SQLiteDatabase.OPEN_READONLY);

        }catch(SQLException ce){}

        if(check_db==null){check=false;}else{check_db.close();}

        return  check;
    }

    // Copies the prebuilt database from the assets into the database path.
    public void copydb() throws IOException
    {
    OutputStream myOutput = new FileOutputStream(path_db+name_db);

    // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the loop.
    byte[] buffer = new byte[1024];
    int length;
    InputStream myInput=context_.getAssets().open(name_db);
    while ((length = myInput.read(buffer))>0) {
        myOutput.write(buffer, 0, length);
    }

    myInput.close();
    myOutput.flush();
    myOutput.close();
    }

    public Integer Sea_count(String table,String field){
        // Counts distinct values of field, e.g. rows with Sea values A, A and B grouped by Sea
        // give 2.
        Cursor cursor=this.db.rawQuery("select * from "+table+" group by "+field,null);
        int as=cursor.getCount();
        cursor.close();
        return as;
    }

    public String Sea_Show(String table,int ID){
        // Same grouping as Sea_count with field "Sea", so ID picks one group; column 4 is read as
        // the Sea value, as Fav_Activity also does.
        Cursor cursor=this.db.rawQuery("select * from "+table+" group by Sea",null);
        cursor.moveToPosition(ID);
        String Sea=cursor.getString(4);
        cursor.close();
        return Sea;

    }

    public Integer Section_count(String table,String sea_){
        // Counts distinct titles within one Sea; Section_Show runs the identical query so its
        // positions line up with this count.
        Cursor cursor=this.db.rawQuery("select * from "+table+" where Sea=? group by Title",new String[]{sea_});
        int as=cursor.getCount();
        cursor.close();
        return as;
    }

    public String Section_Show(String table,int ID, String sea_,int col){
        Cursor cursor=this.db.rawQuery("select * from "+table+" where Sea=? group by "+"Title",new String[]{sea_});
        cursor.moveToPosition(ID);
        String Title=cursor.getString(col);
        cursor.close();
        return Title;

    }



    public Integer Section_PageNumber(String table, String sea_, String title_)
    {
        // No grouping here: each row is one page of the section, so the row count is its page
        // count.
        Cursor cursor=this.db.rawQuery("select * from "+table+" where Sea=? and Title=?",new String[]{sea_, title_});
        int as=cursor.getCount();
        cursor.close();
        return as;
    }


    public String Display(String table, String sea_, String title_, String page_)
    {
        // Sea and Title are bound while the page number is placed in the SQL text; the first
        // matching row's column 2 is returned as the page text.
        Cursor cursor=this.db.rawQuery("select * from "+table+" where Sea=? and Title=? and Page="+page_,new String[]{sea_, title_});
        cursor.moveToFirst();
        String txt=cursor.getString(2);
        cursor.close();
        return txt;
    }

    public void Updating_Favs(String table,String sea,String name,String VALUE){
        ContentValues con=new ContentValues();
        con.put("Favs",VALUE);
        // The filter matches every page row of the section, so all its pages get the same Favs
        // value; Fav_Activity passes "0" to remove one.
        this.db.update(table,con,"Sea=? and "+"Title=?",new String[]{sea, name});
    }

    public Integer Count_Favs(String table){
        // Favs=1 rows grouped by Title give one entry per favourite section; Favs_Show runs the
        // same query so ID indexes agree.
        Cursor cursor=this.db.rawQuery("select * from "+table+" where Favs=1 group by Title",null);
        int as=cursor.getCount();
        cursor.close();
        return as;
    }

    public String Favs_Show(String table,int ID,int col){
        Cursor cursor=this.db.rawQuery("select * from "+table+" where Favs=1 group by Title",null);
        cursor.moveToPosition(ID);
        String Fav=cursor.getString(col);
        cursor.close();
        return Fav;
    }

    public Integer Counting_Search(String word,String choice){
        Cursor cursor;
        // A Title search groups by Title so a section matching on several pages counts once; other
        // columns count each matching row. Wrapping the word in % lets LIKE match it anywhere in
        // the column.
        if(choice.equals("Title"))
        {
            cursor=this.db.rawQuery("select * from book where "+choice+" Like ? group by Title", new String[]{"%" + word + "%"});
        }else{
            cursor=this.db.rawQuery("select * from book where "+choice+" Like ?",new String[]{"%"+word+"%"});
        }


        int a=cursor.getCount();
        cursor.close();
        return a;
    }

    public String Search(int ID, int col, String word,String choice){
        Cursor cursor;
        // Takes the same branch as Counting_Search, so an ID below that count indexes the same
        // result list.
        if(choice.equals("Title"))
        {
            cursor=this.db.rawQuery("select * from book where "+choice+" Like ? group by Title", new String[]{"%" + word + "%"});
        }else{
            cursor=this.db.rawQuery("select * from book where "+choice+" Like ?",new String[]{"%"+word+"%"});
        }
        cursor.moveToPosition(ID);
        String show=cursor.getString(col);
        cursor.close();
        return show;
    }

    public Integer Whole_SectionCount(String table){
        Cursor cursor=this.db.rawQuery("select * from " + table + " group by Title", null);
        int as=cursor.getCount();
        cursor.close();
        return as;
    }

    public String Whole_SectionShow(String table,int ID,int col) {
        // Adds ordering by ID to the Whole_SectionCount query; the row count is unchanged, so ID
        // ranges over 0 to that count minus 1.
        Cursor cursor=this.db.rawQuery("select * from " + table + " group by Title order by ID", null);
        cursor.moveToPosition(ID);
        String name=cursor.getString(col);
        cursor.close();
        return name;
    }
}

/*
 * Keeps one process-wide instance that stores string settings in a map and can gather drawable
 * names that share a prefix, along with their resource identifiers. Callers get the instance
 * through getInstance, fill it with putValue and read it back with getValue, and isAlreadyLoaded
 * reports whether anything has been put.
 */
package com.Gardeza.Lip.Kissing.Test.Game;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class Constants {
	public static boolean prikazanaFinishReklama = false;
	private static Constants ourInstance;

    public ArrayList<String> names;//imena naziva koje uzimamo
    
	HashMap<String, String> settings = new HashMap<String, String>();
	
    /**
     * Creates the instance lazily on the first call and returns the same one on every later call.
     */
    public static Constants getInstance() {
        if(ourInstance == null) {
            ourInstance = new Constants();
        }
        return ourInstance;
    }

    private Constants() { 	//constructor 

    }
    
    /**
     * Returns true once the pair is stored, and a later put with the same key replaces the earlier
     * value.
     */
    public boolean putValue(String key, String value) {
    	boolean result = false; 
    	try {
    		settings.put(key, value);
    		result = true;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
		return result;
	}
    
    /**
     * True after at least one putValue, which lets callers skip loading the settings again.
     */
    public boolean isAlreadyLoaded() {
    	return settings != null && settings.size() > 0;
    }
	
    public String getValue(String key) {
		return settings.get(key);
	}
    
	//metoda za izlustanje reursa u ArrayList
    public void listRaw(String startWord, Context mPackageManagerContext, ArrayList<Integer> rawIds)  
    {  
        // Walks the fields of R.drawable and keeps those whose names start with startWord,
        // resolving each name through getIdentifier. When rawIds is non-null it is cleared and
        // refilled, so its entries line up index by index with names.
        Field[] fields = R.drawable.class.getFields();
        int resImg;
        if(rawIds != null){
        	rawIds.clear();
        }
        if(names != null){
        	names.clear();
        }
        // names gets a new list on every call, so a reference taken earlier still points at the
        // old, cleared list.
        names  = new ArrayList<String>();
        for (int count = 0; count < fields.length; count++)  
        {  
            if(fields[count].getName().startsWith(startWord)){
                resImg = mPackageManagerContext.getResources().getIdentifier(fields[count].getName(), "drawable", mPackageManagerContext.getPackageName());    
                names.add(fields[count].getName());
                if(rawIds != null){
                	rawIds.add(resImg);
                }
            }
        }
    }  
    
}

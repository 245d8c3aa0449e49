/*
 * Wraps a list of TipsObjectModel entries, handing out and taking in the list object itself rather
 * than a copy.
 */
package com.peltetra.goproqrcontrol.ui.model;

import java.util.ArrayList;

public class TipsDataModel {
  
    /**
     * The constructor replaces this initial empty list at once, so passing null leaves data null.
     */
    ArrayList<TipsObjectModel> data = new ArrayList<>();
  
    public TipsDataModel(ArrayList<TipsObjectModel> data) {
    
        this.data = data;
    }
  
    public ArrayList<TipsObjectModel> getData() {
    
        return data;
    }
  
    public void setData(ArrayList<TipsObjectModel> data) {
    
        this.data = data;
    }
}

/*
 * Plain mutable record for one QR entry: an integer id plus name, code, description and type
 * strings. The constructor sets all five at once, and each can then be read or replaced on its
 * own. The five fields line up with the five columns of the qr table built in DbManager.
 */
package com.peltetra.goproqrcontrol.ui.model;

public class DbModel {

    private int id;
    private String name_qr;
    private String code_qr;
    private String description_qr;
    private String  type_qr;

    /**
     * Stores each argument as given and checks none, so null strings are kept as they are.
     */
    public DbModel(int id, String name_qr, String code_qr, String description_qr, String type_qr) {
        this.id = id;
        this.name_qr = name_qr;
        this.code_qr = code_qr;
        this.description_qr = description_qr;
        this.type_qr = type_qr;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_qr() {
        return name_qr;
    }

    public void setName_qr(String name_qr) {
        this.name_qr = name_qr;
    }

    public String getCode_qr() {
        return code_qr;
    }

    public void setCode_qr(String code_qr) {
        this.code_qr = code_qr;
    }

    public String getDescription_qr() {
        return description_qr;
    }

    public void setDescription_qr(String description_qr) {
        this.description_qr = description_qr;
    }

    public String getType_qr() {
        return type_qr;
    }

    public void setType_qr(String type_qr) {
        this.type_qr = type_qr;
    }
}

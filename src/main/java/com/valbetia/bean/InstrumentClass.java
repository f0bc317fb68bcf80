package com.valbetia.bean;

/**
 * One instrument class (strings, winds, ...) of app-recommend-api/instrument/class. The left list
 * of SelectMusicalActivity shows className/classCname; its id is the classId for findByClassId.
 */
public class InstrumentClass {

    private String id;
    public String className;
    public String classCname;

    public String getId() {
        return id == null ? "" : id;
    }
}

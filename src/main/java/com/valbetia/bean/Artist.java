/*
 * Person record made of plain public string fields: ids, names in several forms, birth and death
 * dates and countries, gender, period and biography link.
 */
package com.valbetia.bean;

public class Artist {

    public String personId;
    public String lastName;
    public String dateDeath;
    public String biographyLink;
    public String firstName;
    public String instrumentId;
    public String showable;
    public String gender;
    public String countryDeath;
    public String countryBirth;
    public String fullName;
    public String personTypeId;
    public String stageName;
    public String periodId;
    public String fullCName;
    public String dateBirth;

}

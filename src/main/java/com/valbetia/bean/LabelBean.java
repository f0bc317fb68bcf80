/*
 * Describes a label with names in two languages, a property type, a cover, enable and selection
 * flags, an order index, a list of Period entries and a set of instrument fields. getTitle picks
 * the instrument names when the type is 14 and the general names otherwise, joining the pair
 * through Utils.getTitle. Most string getters and setters swap null for "" (the propertyType
 * setter stores "0"), while the instrument fields and labelType pass null through. Both the class
 * and its inner Period class are Serializable with explicit ids.
 */
package com.valbetia.bean;

import com.valbetia.Utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabelBean implements Serializable {
    private static final long serialVersionUID = 2L;
    public static String OTHER = "Other";
    public static String MUSICAL = "Musical";


    /**
     * A Long id kept beside the String id; only the full constructor and its own getter and setter
     * touch it.
     */
    private Long idl;
    public String id;
    public String name;
    public String cname;
    public String propertyType;
    public String cover;
    /**
     * Stores 0 for enabled and any other value for disabled; isEnable and setEnable read and write
     * this encoding.
     */
    public int isEnable;
    public boolean isSelect;
    public boolean isCommon;
    public String labelType;


    public int orderIndex;


    public LabelBean() {
    }


    /**
     * Assigns every field except periodList, storing values as given, so nulls are not replaced as
     * the setters would replace them; periodList stays null, though getPeriodList still returns an
     * empty list.
     */
    public LabelBean(int orderIndex, Long idl, String id, String instrumentId, String instrumentName, String instrumentCname, String instrumentDesc, String instrumentLink, String audioType, String name, String cname, String propertyType, String cover, int isEnable, boolean isSelect, boolean isCommon, String labelType) {
        this.orderIndex = orderIndex;
        this.idl = idl;
        this.id = id;
        this.instrumentId = instrumentId;
        this.instrumentName = instrumentName;
        this.instrumentCname = instrumentCname;
        this.instrumentDesc = instrumentDesc;
        this.instrumentLink = instrumentLink;
        this.audioType = audioType;
        this.name = name;
        this.cname = cname;
        this.propertyType = propertyType;
        this.cover = cover;
        this.isEnable = isEnable;
        this.isSelect = isSelect;
        this.isCommon = isCommon;
        this.labelType = labelType;
    }


    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getCname() {
        return cname == null ? "" : cname;
    }

    public void setCname(String cname) {
        this.cname = cname == null ? "" : cname;
    }

    public String getPropertyType() {
        return propertyType == null ? "" : propertyType;
    }

    /**
     * A null argument becomes "0" here, but the getter maps a stored null to "", so null set
     * through a constructor reads back as "" while null passed to this setter reads back as "0".
     */
    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType == null ? "0" : propertyType;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover == null ? "" : cover;
    }

    public List<Period> periodList;

    /**
     * A null list yields a fresh empty list on each call, so items added to it are not kept on
     * this label; use setPeriodList to keep them.
     */
    public List<Period> getPeriodList() {
        return periodList == null ? new ArrayList<>() : periodList;
    }

    public void setPeriodList(List<Period> periodList) {
        this.periodList = periodList == null ? new ArrayList<>() : periodList;
    }

    public Long getIdl() {
        return idl;
    }

    public void setIdl(Long idl) {
        this.idl = idl;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getInstrumentCname() {
        return instrumentCname;
    }

    public void setInstrumentCname(String instrumentCname) {
        this.instrumentCname = instrumentCname;
    }

    public String getInstrumentDesc() {
        return instrumentDesc;
    }

    public void setInstrumentDesc(String instrumentDesc) {
        this.instrumentDesc = instrumentDesc;
    }

    public String getInstrumentLink() {
        return instrumentLink;
    }

    public void setInstrumentLink(String instrumentLink) {
        this.instrumentLink = instrumentLink;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }


    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * Inverted encoding: isEnable 0 reads as true, while 1 or 2 read as false.
     */
    public boolean isEnable() {
        return isEnable == 0;
    }

    /**
     * Writes the same encoding back, true as 0 and false as 1, so isEnable() then returns the
     * value passed in.
     */
    public void setEnable(boolean enable) {

        isEnable = enable ? 0 : 1;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }


    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }


    /**
     * Instrument fields, read by getTitle when the type is 14; their getters and setters pass null
     * through.
     */
    public String instrumentId;
    public String instrumentName;
    public String instrumentCname;
    public String instrumentDesc;
    public String instrumentLink;
    public String audioType;


    /**
     * Sets only id and propertyType, as given and without null replacement; every other field
     * keeps its default.
     */
    public LabelBean(String id, String propertyType) {
        this.id = id;
        this.propertyType = propertyType;
    }


    /**
     * As a non-static inner class, each Period holds a reference to its enclosing LabelBean, so it
     * can only be created through one, and serializing it writes that LabelBean as well.
     */
    public class Period implements Serializable {
        private static final long serialVersionUID = 3L;
        private String id;
        private String periodName;
        private String periodCname;
        private String periodDesc;


        /**
         * Passes the raw fields, which may still be null, rather than the null-safe getters.
         */
        public String getTitle() {
            return Utils.getTitle(periodName, periodCname);
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id == null ? "" : id;
        }

        public String getPeriodName() {
            return periodName == null ? "" : periodName;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName == null ? "" : periodName;
        }

        public String getPeriodCname() {
            return periodCname == null ? "" : periodCname;
        }

        public void setPeriodCname(String periodCname) {
            this.periodCname = periodCname == null ? "" : periodCname;
        }

        public String getPeriodDesc() {
            return periodDesc == null ? "" : periodDesc;
        }

        public void setPeriodDesc(String periodDesc) {
            this.periodDesc = periodDesc == null ? "" : periodDesc;
        }


    }


    /**
     * 14 is the value of MusicalHall.INSTRUMENT; either branch hands the raw, possibly null fields
     * to Utils.getTitle.
     */
    public String getTitle(int type) {
        if (type == 14) {
            return Utils.getTitle(instrumentName, instrumentCname);
        } else {
            return Utils.getTitle(name, cname);
        }
    }


}

// Stand-in for the torrerio GIS SDK type FieldInfo: a field's name, type and settings.
package com.torrerio.data;

public class FieldInfo {
    private String name = "";
    private FieldType type = FieldType.TEXT;
    private String caption = "";
    private String defaultValue = "";
    private int maxLength;
    private boolean required;
    private boolean zeroLengthAllowed = true;

    public FieldInfo() {
    }

    public FieldInfo(String name, FieldType type) {
        this.name = name;
        this.type = type;
    }

    public FieldInfo(FieldInfo other) {
        name = other.name;
        type = other.type;
        caption = other.caption;
        defaultValue = other.defaultValue;
        maxLength = other.maxLength;
        required = other.required;
        zeroLengthAllowed = other.zeroLengthAllowed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    String getDefaultValue() {
        return defaultValue;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setZeroLengthAllowed(boolean zeroLengthAllowed) {
        this.zeroLengthAllowed = zeroLengthAllowed;
    }

    /** The engine's own fields are the ones named Sm...; SmUserID is the one users may write. */
    public boolean isSystemField() {
        return name.regionMatches(true, 0, "Sm", 0, 2) && !name.equalsIgnoreCase("SmUserID");
    }

    public void dispose() {
    }
}

/*
 * Holds one conclave challenge as four text fields, each filled by a JSON key of the same name. A
 * missing key leaves its field null.
 */
package dys.com.warframe.home;

/**
 * One conclave challenge of the conclaveChallenges API.
 */
public class WXMYBean {

    private String description;
    /**
     * asString comes as a text in its own right and is not built from the other fields.
     */
    private String asString;
    private String eta;
    private String mode;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAsString() {
        return asString;
    }

    public void setAsString(String asString) {
        this.asString = asString;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}

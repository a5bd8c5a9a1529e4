/*
 * Holds the texts that ForecastLoader.loadCompatibility builds from one compatibility.txt record,
 * one text per column after the two sign names; every field is final, so a result never changes
 * once built.
 */
package compatibility;

/**
 * The six compatibility texts of two signs.
 */
public class CompatibilityResult {
    private final String general, love, intimacy, friendship, family, work;

    /**
     * The parameters follow the file's column order, so swapping two of them would show, for
     * example, the love text under work.
     */
    public CompatibilityResult(String general, String love, String intimacy, String friendship,
                               String family, String work) {
        this.general = general;
        this.love = love;
        this.intimacy = intimacy;
        this.friendship = friendship;
        this.family = family;
        this.work = work;
    }

    public String getGeneral() {
        return general;
    }

    public String getLove() {
        return love;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getFriendship() {
        return friendship;
    }

    public String getFamily() {
        return family;
    }

    public String getWork() {
        return work;
    }
}

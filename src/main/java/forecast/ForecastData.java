/*
 * Holds what ForecastLoader.getForecast builds from one forecast.txt record. The date is today's
 * date in long format, taken when the object is built and not read from the file; the other fields
 * are the record's columns after the sign index, kept as raw strings.
 */
package forecast;

/**
 * One day's forecast of a sign. color is an index into the colores array and compatibility an
 * index into signosArray, both as numeric strings.
 */
public class ForecastData {
    private final String date, astralWeather, mood, money, work, love, color, number, compatibility;

    /**
     * The parameters follow the file's columns after the sign index; color and compatibility must
     * be parsed to ints before they can index their arrays, so "3" selects colores[3].
     */
    public ForecastData(String date, String astralWeather, String mood, String money, String work,
                        String love, String color, String number, String compatibility) {
        this.date = date;
        this.astralWeather = astralWeather;
        this.mood = mood;
        this.money = money;
        this.work = work;
        this.love = love;
        this.color = color;
        this.number = number;
        this.compatibility = compatibility;
    }

    public String getDate() {
        return date;
    }

    public String getAstralWeather() {
        return astralWeather;
    }

    public String getMood() {
        return mood;
    }

    public String getMoney() {
        return money;
    }

    public String getWork() {
        return work;
    }

    public String getLove() {
        return love;
    }

    public String getColor() {
        return color;
    }

    public String getNumber() {
        return number;
    }

    public String getCompatibility() {
        return compatibility;
    }
}

package forecast;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.Logger;
import compatibility.CompatibilityResult;

/**
 * Reads the app's data: assets/forecast.txt (sign index, astral weather, mood, money, work, love,
 * colour index, lucky number, compatible sign index) and assets/compatibility.txt (two sign names,
 * then the general, love, intimacy, friendship, family and work texts), tab-separated, one record
 * a line.
 */
public class ForecastLoader {

    /**
     * Today's forecast of a sign: day n takes the sign's n-th entry, cycling over those the file
     * holds. Null when the file can't be read or holds no entry for the sign.
     */
    public ForecastData getForecast(Context context, int sign, int day) {
        List<String[]> entries = new ArrayList<>();
        for (String[] record : read(context, "forecast.txt")) {
            if (record[0].equals(Integer.toString(sign))) {
                entries.add(record);
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        String[] entry = entries.get(Math.floorMod(day, entries.size()));
        return new ForecastData(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()),
                entry[1], entry[2], entry[3], entry[4], entry[5], entry[6], entry[7], entry[8]);
    }

    /** The texts of two signs (upper-case names) in either order; null when the pair is missing. */
    public static CompatibilityResult loadCompatibility(Context context, String sign1, String sign2) {
        for (String[] record : read(context, "compatibility.txt")) {
            if ((record[0].equals(sign1) && record[1].equals(sign2))
                    || (record[0].equals(sign2) && record[1].equals(sign1))) {
                return new CompatibilityResult(record[2], record[3], record[4], record[5], record[6], record[7]);
            }
        }
        return null;
    }

    /** The file's records; none when it can't be read. */
    private static List<String[]> read(Context context, String file) {
        List<String[]> records = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                records.add(line.split("\t"));
            }
        } catch (IOException e) {
            Logger.log("XXX", "Can't read " + file + ": " + e.getMessage());
        }
        return records;
    }
}

/*
 * Keeps mutes as rows of the mutedplayers table. Each row holds player name, UUID, reason, muter
 * and an end time that is either epoch milliseconds or -1 for permanent. Every method sends its
 * own SQL through the plugin's mysql helper and closes its ResultSet in a finally block.
 * Single-value lookups read only the first matching row. When nothing matches or SQL fails, they
 * fall back to an empty string, null or an empty list. getReamainingTime builds on getEnd to
 * format the time left.
 */
package net.galrevik.banmutekick.spigot.manager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;

import org.bukkit.Bukkit;

public class MuteManager {

    // Escapes backslashes and single quotes for use inside SQL string literals
    private static String escape(String value) {
        if(value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * A seconds value of -1 is stored as end -1 (permanent). Otherwise end = now + seconds*1000,
     * so 3600 seconds at now 1,000,000 ms stores 4,600,000.
     */
    public static void mute(String uuid, String playername, String reason, long seconds, String muter) {
        long end = 0;
        if(seconds == -1) {
            end = -1;
        }
        else {
            end = System.currentTimeMillis() + seconds * 1000;
        }
        BanMuteKickSystem.getInstance().mysql.update("INSERT INTO mutedplayers (Spielername, UUID, Ende, Grund, MUTER) VALUES ('" + escape(playername) +"','" + uuid +"','" + end + "','" + escape(reason) +"','" + escape(muter) +"')");
        // The online player is told the reason by reading it back from the table, which returns
        // the first row for the UUID.
        if(Bukkit.getPlayer(playername) != null) {
            Bukkit.getPlayer(playername).sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDu wurdest gemutet!\n"
                    + BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + getReason(uuid));
        }
    }

    /**
     * Every row with this UUID is removed, so repeated mute calls, which each insert a new row,
     * are all cleared at once.
     */
    public static void unmute(String uuid) {
        BanMuteKickSystem.getInstance().mysql.update("DELETE FROM mutedplayers WHERE UUID='" + uuid + "'");
    }

    /**
     * Returns true when any row exists, even if its end has passed. Callers compare getEnd with
     * the clock to tell a running mute from an expired one.
     */
    public static boolean ismuted(String uuid) {
        ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT Ende FROM mutedplayers WHERE UUID='" + uuid + "'");

        try {
            return rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an SQLException, which is treated as not muted.
        return false;
    }

    public static String getReason(String uuid) {
        ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT * FROM mutedplayers WHERE UUID='" + uuid + "'");
        try {
            if(rs.next()) {
                return rs.getString("Grund");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reached when no row matches or the query failed.
        return "";
    }

    public static String getMuter(String uuid) {
        ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT * FROM mutedplayers WHERE UUID='" + uuid + "'");
        try {
            if(rs.next()) {
                return rs.getString("Muter");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The return type is the boxed Long, so the no-row and failure cases can return null.
     */
    public static Long getEnd(String uuid) {
        ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT * FROM mutedplayers WHERE UUID='" + uuid + "'");

        try {
            if(rs.next()) {
                return rs.getLong("Ende");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Collects one name per row muted by this muter, so a player with several rows appears several
     * times.
     */
    public static List<String> getmutedPlayersFromPlayer(String name){
        List<String> list = new ArrayList<>();
        ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT * FROM mutedplayers WHERE MUTER='" + escape(name) + "'");
        try {
            while (rs.next()) {
                list.add(rs.getString("Spielername"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Lists rows whether expired or not, since rows disappear only through unmute.
     */
    public static List<String> getMutedPlayers() {
        List<String> list = new ArrayList<>();
        ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT * FROM mutedplayers");
        try {
            while (rs.next()) {
                list.add(rs.getString("Spielername"));
            }
            // The finally block still closes the ResultSet after this return.
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static String getReamainingTime(String uuid) {

        long current = System.currentTimeMillis();
        long end = getEnd(uuid);

        if(end == -1) {
            return "PERMANENT";
        }
        else {
            // If the end is already past, the difference is negative, every loop below is skipped,
            // and all units show zero.
            long time = end - current;
            long seconds = 0;
            long minuten = 0;
            long stunden = 0;
            long tage = 0;
            long wochen = 0;
            // Repeated subtraction splits the remaining time into units and drops any leftover
            // under 1000 ms. For example, 694,861,500 ms becomes 1 week, 1 day, 1 hour, 1 minute
            // and 1 second.
            while(time >= 1000) {
                time = time - 1000;
                seconds = seconds + 1;
            }
            while(seconds >= 60) {
                seconds = seconds - 60;
                minuten = minuten +1;
            }
            while(minuten >= 60) {
                minuten = minuten - 60;
                stunden = stunden + 1;
            }
            while (stunden >= 24) {
                stunden = stunden - 24;
                tage = tage + 1;
            }
            while (tage >= 7) {
                tage = tage -7;
                wochen = wochen + 1;
            }
            return "§e" + wochen + " Woche(n) " + tage + " Tag(e) " + stunden + " Stunde(n) " + minuten + " Minute(n) " + seconds + " Sekunde(n) ";
        }
    }
}

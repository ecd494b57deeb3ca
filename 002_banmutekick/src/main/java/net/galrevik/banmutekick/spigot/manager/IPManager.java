/*
 * Exempts loopback and the configured server address from the check. Any other address is sent to
 * a remote HTTP service and counts as VPN only when the reply is exactly yes.
 */
package net.galrevik.banmutekick.spigot.manager;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.utils.URLUtils;

public class IPManager {

    public static boolean isVPN(String IP) {
        if(IP.equals("127.0.0.1") || IP.equals(BanMuteKickSystem.getInstance().serverip)) {
            return false;
        }
        return URLUtils.ReadURL("http://vpncheck.example/api/checkvpn.php?ip=" + IP).equals("yes");
    }
}

/*
 * Decides whether the plugin may load by fingerprinting the host machine and asking a licence
 * server over HTTP. checkLicense hashes the machine details from getLicenseHash and passes the
 * hash to runQuery. It sets the shared static allowLoad when the reply contains ALLOW. Any
 * exception is printed and leaves allowLoad as it was.
 */
package org.alnoria.meteors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;

import oshi.SystemInfo;

class AuthAPI
{
    private final static String productName = "envoys";
    private final static SystemInfo si = new SystemInfo();
    private static boolean allowLoad = false;

    static boolean checkLicense()
    {
        // Calling run() rather than start() executes the body on the calling thread, so allowLoad
        // is settled before the return below.
        new Thread(() -> {
            try
            {
                String query = runQuery(getLicenseHash());

                if (query.contains("ALLOW"))
                {
                    allowLoad = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }).run();


        return allowLoad;
    }

    private static String runQuery(String pLicenseID) throws IOException
    {
        // The host comes from the meteors.auth.host system property, falling back to the built-in
        // default. The product name and the hex hash are appended as plain query parameters.
        String query = "http://" + System.getProperty("meteors.auth.host", "203.0.113.10") + "/checklicense/index.php?product=" + productName + "&licenseid=" + pLicenseID;

        URL obj = new URL(query);

        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

        // Reply lines are joined with no separator, so a multi-line body is searched as one
        // string.
        String body = in.lines().collect(Collectors.joining());

        in.close();

        return body;
    }

    private static String getLicenseHash()
    {
        List<String> systemVariables = new ArrayList<>();

        //Hardware
        systemVariables.add(si.getHardware().getComputerSystem().getSerialNumber());
        systemVariables.add(si.getHardware().getComputerSystem().getFirmware().getName());
        systemVariables.add(si.getHardware().getComputerSystem().getModel());

        systemVariables.add(si.getHardware().getProcessor().getFamily());
        systemVariables.add(si.getHardware().getProcessor().getModel());

        //Software
        systemVariables.add(si.getOperatingSystem().getManufacturer());
        systemVariables.add(si.getOperatingSystem().getNetworkParams().getDomainName());
        systemVariables.add(si.getOperatingSystem().getNetworkParams().getHostName());
        systemVariables.add(si.getOperatingSystem().getNetworkParams().getIpv4DefaultGateway());
        systemVariables.add(si.getOperatingSystem().getNetworkParams().getIpv6DefaultGateway());

        StringBuilder sb = new StringBuilder();
        // The values are concatenated without separators before the SHA-1, giving a 40-character
        // hex string. The order of the adds above fixes the hash, so reordering them changes every
        // machine's ID.
        systemVariables.forEach(sb::append);

        return DigestUtils.sha1Hex(sb.toString());
    }
}

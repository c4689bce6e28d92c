package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The start: runs the stand-in server in the working folder with every built plug-in, ticking 20 times a second,
 * and runs each line of standard input: "Name: text" as the stand-in player Name (who joins first if not online),
 * where a text that starts with a slash is a command and any other is chat; any other line as a console command.
 * "stop" or the end of input stops the server.
 */
public final class Main {
    private static final String END = "\u0000";

    private Main() { }

    public static void main(String[] args) throws InterruptedException {
        Server server = Server.start(new File("."));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(END);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done! Type \"Name: /command\" to act as a player, a command to run it as the console, \"stop\" to stop.");
        while (true) {
            long next = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(50);
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END) || line.trim().equals("stop")) {
                    server.shutdown();
                    System.out.println("Stopped.");
                    return;
                }
                run(server, line.trim());
            }
            server.tick();
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
        }
    }

    private static void run(Server server, String line) {
        if (line.isEmpty()) return;
        int colon = line.indexOf(": ");
        if (colon > 0 && line.substring(0, colon).matches("\\w{1,16}")) {
            Player player = server.join(line.substring(0, colon));
            int seen = player.getMessages().size();
            player.chat(line.substring(colon + 2));
            for (String message : player.getMessages().subList(seen, player.getMessages().size()))
                System.out.println("[to " + player.getName() + "] " + org.bukkit.ChatColor.stripColor(message));
            if (player.getOpenInventory().getTopInventory().getType() != org.bukkit.event.inventory.InventoryType.CRAFTING)
                System.out.println("[" + player.getName() + " has open] " + player.getOpenInventory().getTitle());
            return;
        }
        server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line);
    }
}

/*
 * Listens for Bukkit player events and adjusts them from plugin config settings. The constructor
 * registers the listener, so creating one instance is enough to activate every handler. Join, quit
 * and death handlers suppress the default message and, when their config flag is set, broadcast a
 * template with placeholders filled in. Other handlers toggle fall damage and hunger, and stop
 * players from placing chest items named after the GUI menus. The static lists are shared by all
 * instances, and the quit handler removes staff members from one of them.
 */
package adm.fede;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Eventos implements Listener {

	
	 public static Plugin instance;

	
	    Main plugin;
	    /**
	     * The plugin reference is stored before registration because every handler reads its
	     * config on each event.
	     */
	    public Eventos(  final Main plugin){
	        this.plugin=plugin;
	              plugin.getServer().getPluginManager().registerEvents(this, plugin);
	    }
		
	public static ArrayList<Player> congelados = new ArrayList<Player>();
	/**
	 * Static lists hold live Player objects, so entries must be removed on quit or they outlive
	 * the session; only staffs is updated here.
	 */
	public static ArrayList<Player> staffs = new ArrayList<Player>();
	@EventHandler
	public void join (PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		if (p.hasPermission("staff.admin")) {

			p.sendMessage("§e§lAdmGUI §6By §e§lPluginDev");
			p.sendMessage("§bStart using AdmGUI with §3/staff");
			
		}
	  
		// The default join message is cleared on both paths. With the flag on, for example,
		// "&e%player% (%online%/%max%)" with 5 online and a max of 20 becomes "§e<name> (5/20)".
		if (plugin.getConfig().getBoolean("Join-Message") == true) {
			 e.setJoinMessage(null);
		    Bukkit.broadcastMessage(plugin.getConfig().getString("Join").replace("&", "§").replace("%player%", p.getName()).replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max%", String.valueOf(Bukkit.getMaxPlayers())));
            
		    // This extra greeting and sound only happen when Join-Message is enabled, because the
		    // disabled path returns earlier.
		    if (p.getName().equals("PluginDev") || p.getName().equals("HelperDev")) {
		      e.getPlayer().sendMessage("§a§lPluginDev, §beste servidor esta usando tu plugin llamado §c§l'ADMGUI'§b dale las gracias a los creadores!");
		      e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.WITHER_SPAWN, 1.0F, 1.0F);
		    }
		    return;
		}
		e.setJoinMessage(null);
	}
	
	  @EventHandler(priority = EventPriority.HIGH)
	    public void damage(EntityDamageEvent event) {
	        // FallDamage set to true leaves all damage alone. Otherwise only player fall damage is
	        // cancelled, and the HIGH priority makes this decision run after normal-priority
	        // handlers.
	        if (plugin.getConfig().getBoolean("FallDamage")) {
	            return;
	        }
	        if (event.getEntity() instanceof Player && event.getCause() == EntityDamageEvent.DamageCause.FALL) {
	            event.setCancelled(true);
	        }
	    }
	
	@EventHandler
	public void quit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		if (p.hasPermission("staff.admin")) {
			
			
			// Removal only happens for holders of staff.admin, so a player who lost that
			// permission stays in the list.
			if (staffs.contains(p)) {
				
				staffs.remove(p);
			    
			      }
			
			  }
		  // The online count is reduced by one because the departing player is still counted while
		  // the quit event fires, so 6 online becomes "5".
		  if (plugin.getConfig().getBoolean("Quit-Message") == true) {
		        e.setQuitMessage(null);
		        Bukkit.broadcastMessage(plugin.getConfig().getString("Quit").replace("&", "§").replace("%player%", p.getName())
		        		.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size() - 1))
		        		.replace("%max%", String.valueOf(Bukkit.getMaxPlayers())));
		        return;
		    }
		    e.setQuitMessage(null);
		}
		
           
	 
	@EventHandler
	 public void death(PlayerDeathEvent e) {
	  
	        Player muerto = e.getEntity();
	        Player killer = e.getEntity().getKiller();
	        if (plugin.getConfig().getBoolean("Death-Message") == true) {
	            // getKiller() gives null for non-player deaths, and instanceof is false on null,
	            // so those deaths use the "Dead" template instead of "Kill-by".
	            if (!(killer instanceof Player)) {
	                e.setDeathMessage(null);
	                Bukkit.broadcastMessage(plugin.getConfig().getString("Dead").replace("&", "§").replace("%player%", muerto.getName()));
	            }
	            else {
	                e.setDeathMessage(null);
	                Bukkit.broadcastMessage(plugin.getConfig().getString("Kill-by").replace("&", "§").replace("%player%", muerto.getName()).replace("%killer%", killer.getName()));
	            }
	            return;
	        }
	        e.setDeathMessage(null);
	    }
	
	@EventHandler
	public void comida(FoodLevelChangeEvent  e) {
	
	// When Consume-Food is false, every food level change is cancelled, including gains from
	// eating; otherwise the event is explicitly left uncancelled.
	if (!plugin.getConfig().getBoolean("Consume-Food")) {
	    e.setCancelled(true);
	    return;
	}
	e.setCancelled(false);
	
	}
	
	@EventHandler
	
	public void place(BlockPlaceEvent e) {
    Player p = e.getPlayer();
    ItemStack cofre = e.getItemInHand();
    ItemMeta c = cofre.getItemMeta();
    
    String menu = this.plugin.getConfig().getString("World-OptionsGUI.name").replace("&", "§");
    // This first check ignores the item's material and matches any placed item whose display name
    // equals the World-OptionsGUI name after & is turned into §.
    if (menu.equals(c.getDisplayName())) {
    	
   	 	e.setCancelled(true);
   	 	p.closeInventory();
   	 	p.getInventory().clear();
	}
	// The remaining checks pair CHEST or ENDER_CHEST with each of the three menu names. Several
	// can match the same item, and each match cancels the placement, closes the inventory and
	// clears the player's whole inventory again.
	if (p.getItemInHand().getType() == Material.ENDER_CHEST  && this.plugin.getConfig().getString("World-OptionsGUI.name").replace("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
	  	 e.setCancelled(true);
	 	p.closeInventory();
	 	p.getInventory().clear();
	}
	if (p.getItemInHand().getType() == Material.CHEST  && this.plugin.getConfig().getString("GUI.name").replace("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

		 e.setCancelled(true);
		 p.closeInventory();
		 p.getInventory().clear();
	}
	if (p.getItemInHand().getType() == Material.ENDER_CHEST  && this.plugin.getConfig().getString("GUI.name").replace("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

		 e.setCancelled(true);
		 p.closeInventory();
		 p.getInventory().clear();
	}
	if (p.getItemInHand().getType() == Material.CHEST  && this.plugin.getConfig().getString("Time-OptionsGUI.name").replace("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

		 e.setCancelled(true);
		 p.closeInventory();
		 p.getInventory().clear();
	}
	if (p.getItemInHand().getType() == Material.ENDER_CHEST  && this.plugin.getConfig().getString("Time-OptionsGUI.name").replace("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

		 e.setCancelled(true);
		 p.closeInventory();
		 p.getInventory().clear();
	}
	
	}
	
	
}

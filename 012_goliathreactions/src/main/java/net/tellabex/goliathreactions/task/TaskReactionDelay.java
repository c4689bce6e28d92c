/*
 * Runs the chat reaction cycle as one shared repeating task. Each invoke picks a random kind and
 * entry, broadcasts its prompt, stamps the start time and a fresh id, and schedules an expiry.
 * Listeners test input through the isSimilar overloads and call handleCompletion; a null
 * reactionType means no reaction is open, and completion or expiry sets it.
 */
package net.tellabex.goliathreactions.task;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathreactions.GoliathReactions;
import net.tellabex.goliathreactions.database.ReactionTopDatabase;
import net.tellabex.goliathreactions.entity.Conf;
import net.tellabex.goliathreactions.entity.ReactionsConf;
import net.tellabex.goliathreactions.entity.wrapper.ItemReactionWrapper;
import net.tellabex.goliathreactions.entity.wrapper.PrizeWrapper;
import net.tellabex.goliathreactions.entity.wrapper.ReactionWrapper;
import net.tellabex.goliathreactions.object.ReactionType;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class TaskReactionDelay extends ModuloRepeatTask
{
	//----------------------------------------------//
	// Instance
	//----------------------------------------------//
	
	private static final TaskReactionDelay instance = new TaskReactionDelay();
	
	public static TaskReactionDelay get()
	{
		return instance;
	}
	
	//----------------------------------------------//
	// Start
	//----------------------------------------------//
	
	private long startMs = System.currentTimeMillis();
	/**
	 * Stays set after completion or expiry, so isSimilar still compares against it;
	 * isActiveReaction is the check for an open reaction.
	 */
	private ReactionWrapper reactionWrapper;
	private ReactionType reactionType;
	/**
	 * A new id per invoke lets an expiry task from an earlier reaction see it was replaced.
	 */
	private UUID reactionUUID;
	
	@Override
	public long getDelayMillis()
	{
		return Conf.get().reactionDelayMs;
	}
	
	@Override
	public void invoke(long millis)
	{
		// nextInt(5) + 1 gives 1 to 5, equally likely; here BREAK is 4 and CRAFT is 5, unlike the
		// enum order.
		final int random = ThreadLocalRandom.current().nextInt(5) + 1;
		switch(random)
		{
			case 1:
				this.reactionType = ReactionType.EQUATION;
				break;
			case 2:
				this.reactionType = ReactionType.TYPE;
				break;
			case 3:
				this.reactionType = ReactionType.SCRAMBLE;
				break;
			case 4:
				this.reactionType = ReactionType.BREAK;
				break;
			case 5:
				this.reactionType = ReactionType.CRAFT;
				break;
		}
		
		switch(this.reactionType)
		{
			case TYPE:
			{
				// nextInt throws if this kind's list is empty. TYPE prompts with the answer
				// itself, SCRAMBLE with a shuffle of it, the other kinds with the description.
				this.reactionWrapper = ReactionsConf.get().typeReactionWrappers.get(ThreadLocalRandom.current().nextInt(ReactionsConf.get().typeReactionWrappers.size()));
				
				MixinMessage.get().msgAll(
					Txt.colorizeAndReplace(
						new ArrayList<>(Conf.get().msgTypeReaction),
						"{input}", this.reactionWrapper.getAnswer()
					)
				);
				
				break;
			}
			case EQUATION:
			{
				this.reactionWrapper = ReactionsConf.get().equationReactionWrappers.get(ThreadLocalRandom.current().nextInt(ReactionsConf.get().equationReactionWrappers.size()));
				
				MixinMessage.get().msgAll(
					Txt.colorizeAndReplace(
						new ArrayList<>(Conf.get().msgEquationReaction),
						new String[]{"{input}", this.reactionWrapper.getDescription()}
					)
				);
				
				break;
			}
			case SCRAMBLE:
			{
				this.reactionWrapper = ReactionsConf.get().scrambleReactionWrappers.get(ThreadLocalRandom.current().nextInt(ReactionsConf.get().scrambleReactionWrappers.size()));
				
				MixinMessage.get().msgAll(
					Txt.colorizeAndReplace(
						new ArrayList<>(Conf.get().msgScrambleReaction),
						"{input}", Txt.shuffle(this.reactionWrapper.getAnswer())
					)
				);
				
				break;
			}
			case BREAK:
			{
				this.reactionWrapper = ReactionsConf.get().breakReactionWrappers.get(ThreadLocalRandom.current().nextInt(ReactionsConf.get().breakReactionWrappers.size()));
				
				MixinMessage.get().msgAll(
					Txt.colorizeAndReplace(
						new ArrayList<>(Conf.get().msgBreakReaction),
						new String[]{"{input}", this.reactionWrapper.getDescription()}
					)
				);
				
				break;
			}
			case CRAFT:
			{
				this.reactionWrapper = ReactionsConf.get().craftReactionWrappers.get(ThreadLocalRandom.current().nextInt(ReactionsConf.get().craftReactionWrappers.size()));
				
				MixinMessage.get().msgAll(
					Txt.colorizeAndReplace(
						new ArrayList<>(Conf.get().msgCraftReaction),
						new String[]{"{input}", this.reactionWrapper.getDescription()}
					)
				);
				
				break;
			}
		}
		
		// A new reaction overwrites any open one, and its new id makes the old expiry task do
		// nothing.
		this.startMs = System.currentTimeMillis();
		this.reactionUUID = UUID.randomUUID();
		// The expiry delay goes from milliseconds to ticks, so 30000 ms becomes 600 ticks at 50 ms
		// a tick.
		final UUID uuid = this.reactionUUID;
		
		// Expire current reaction after a period of time
		Bukkit.getScheduler().runTaskLater(GoliathReactions.get(), () -> {
			// Skips if the reaction was completed, expired or replaced; the reference comparison
			// works because uuid is the very object stored in the field.
			if (this.reactionType == null || this.reactionUUID != uuid) return;
			
			// Broadcast reaction has expired
			MixinMessage.get().msgAll(
				new ArrayList<>(Conf.get().msgReactionExpired)
			);
			
			this.reactionType = null;
		}, (long) TimeUnit.MILLISECONDS.to(TimeUnit.TICK, Conf.get().expireDelayMs));
	}
	
	/**
	 * Last start plus the configured delay; before the first invoke, startMs is when the instance
	 * was created.
	 */
	public long getNextMs()
	{
		return this.startMs + Conf.get().reactionDelayMs;
	}
	
	public boolean isSimilar(String string)
	{
		// Needs a non-null answer and ignores case, so "ABC" matches "abc".
		return this.reactionWrapper.getAnswer() != null && string.equalsIgnoreCase(this.reactionWrapper.getAnswer());
	}
	
	public boolean isSimilar(Recipe recipe)
	{
		if (this.reactionWrapper instanceof ItemReactionWrapper)
		{
			final ItemReactionWrapper itemReactionWrapper = (ItemReactionWrapper) this.reactionWrapper;
			final ItemStack itemStack = recipe.getResult();
			
			// Only ItemReactionWrapper entries match, by the recipe result's material and
			// durability.
			return itemStack.getType() == itemReactionWrapper.getMaterial() && itemStack.getDurability() == itemReactionWrapper.getDurability();
		}
		
		return false;
	}
	
	public boolean isSimilar(Block block)
	{
		if (this.reactionWrapper instanceof ItemReactionWrapper)
		{
			final ItemReactionWrapper itemReactionWrapper = (ItemReactionWrapper) this.reactionWrapper;
			return block.getType() == itemReactionWrapper.getMaterial() && block.getData() == itemReactionWrapper.getDurability();
		}
		
		return false;
	}
	
	public ReactionType getType()
	{
		return this.reactionType;
	}
	
	public boolean isActiveReaction()
	{
		return this.reactionType != null;
	}
	
	public void handleCompletion(Player player)
	{
		// Measured before the null check; 4300 ms gives 4.3 seconds for {time}.
		final long delay = System.currentTimeMillis() - this.startMs;
		final double seconds = TimeUnit.MILLISECONDS.to(TimeUnit.SECONDS, delay);
		final String timeDisplay = NumberUtil.formatSingleDigit(seconds);
		
		if (this.reactionType == null) return;
		List<String> announcement = new ArrayList<>(Conf.get().msgCompleted);
		
		// Cleared before messages and prize, so a second call for this reaction returns at the
		// check above and only one player wins.
		this.reactionType = null;
		
		// One random prize per completion: broadcast to all, shown privately, executed, then the
		// player's count rises by one.
		final PrizeWrapper prizeWrapper = Conf.get().getRandomPrize();
		
		MixinMessage.get().msgAll(
			Txt.colorizeAndReplace(
				announcement,
				new String[]{"{player}", player.getName(), "{time}", timeDisplay}
			)
		);
		MixinMessage.get().msgOne(
			player,
			Txt.colorizeAndReplace(
				Conf.get().msgPrizeReceived,
				new String[]{"{prize}", prizeWrapper.getDisplay()}
			)
		);
		
		prizeWrapper.executePrize(player);
		ReactionTopDatabase.get().increaseReactionCount(player);
	}
}

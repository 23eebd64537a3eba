/*
 * Runs each job of the mod and checks the result. Breaking a damageable stack should turn it into
 * rubble that holds the broken stack, unless the blacklist or the stack's CanBeRubble byte refuses
 * it. Rubble should show, save, sync and be worn like its item, and an anvil should restore rubble
 * left alone. The config should set the blacklist and the cost, and FinishSettingItem should place
 * rubble in inventory slots on a server tick. All tests share static state: the item registry, the
 * loaded config and the Forge event bus. The static fields run in order before the static block,
 * and they must, because building an ItemStack asks the registry for a delegate and throws for an
 * unregistered item.
 */
package com.bralerel.my_precious;

import static org.junit.jupiter.api.Assertions.*;

import com.bralerel.my_precious.capability.CapabilityItemStackContainer;
import com.bralerel.my_precious.misc.FinishSettingItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * Each job of the mod, as the game runs it: the test registers items of its own, then loads the mod.
 */
public class MyPreciousTest {

	/**
	 * Max damage 10: breakStack sets damage 9, so one more use reaches 10 and breaks the stack.
	 */
	static final Item SWORD = register("test:sword", new Item(new Item.Properties().m_41503_(10)));
	/**
	 * This id is on the default blacklist (see the last asserts of configSteersBlacklistAndCost),
	 * so a plain break leaves an empty stack instead of rubble.
	 */
	static final Item BLACKLISTED = register("examplemod:example_item", new Item(new Item.Properties().m_41503_(10)));
	/**
	 * Gives rubble two things to copy from its item: a HEAD slot and one extra tooltip line, lore.
	 */
	static final Item HELMET = register("test:helmet", new Item(new Item.Properties().m_41503_(10)) {
		@Override
		public EquipmentSlot getEquipmentSlot(ItemStack stack) {
			return EquipmentSlot.HEAD;
		}

		@Override
		public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
			tooltip.add(Component.m_237115_("lore"));
		}
	});
	/**
	 * Component is a record, so list equality compares key and colour; rubble's last tooltip line
	 * must carry exactly this style.
	 */
	static final Component BROKEN = Component.m_237115_("text.my_precious.broken").m_6270_(Style.f_131099_.m_178520_(0xFF0000));

	static {
		// Any reflective failure is rethrown as an initializer error, so the class fails to load
		// and every test in it errors.
		try {
			ModLoader.load(MyPrecious.class);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Returns the item so that a field can register it and keep it in one expression.
	 */
	static Item register(String id, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
		return item;
	}

	/**
	 * Setting damage 0 first creates the tag; without it m_41783_ gives null and the next line
	 * throws. An empty compound under Enchantments is enough for m_41793_ to count the stack as
	 * enchanted, while Owner only marks the tag so that tests can see it survive.
	 */
	static ItemStack stack(Item item, String key) {
		ItemStack stack = new ItemStack(item);
		stack.m_41721_(0);
		stack.m_41783_().m_128365_(key, new CompoundTag());
		return stack;
	}

	/** One hurtAndBreak at the last use. */
	static ItemStack breakStack(ItemStack stack) {
		// Damage becomes one below the maximum, 9 for a maximum of 10, so the hurt of 1 reaches 10
		// and breaks the stack. The null entity awards no stat, and if the stack does not become
		// rubble its count falls to 0 and it reads as empty.
		stack.m_41721_(stack.m_41776_() - 1);
		stack.hurtAndBreak(1, null, entity -> {
		});
		return stack;
	}

	static ItemStack stored(ItemStack rubble) {
		// orElse(null) followed by getOrig throws on a stack without the capability, so call this
		// only on rubble.
		return rubble.getCapability(CapabilityItemStackContainer.IS_CONTAINER).orElse(null).getOrig();
	}

	static AnvilMenu anvil(ItemStack first, ItemStack second) {
		// The stub's createResult empties the result and sets the cost to 0, so the results and
		// costs asserted below are not the stub menu's own.
		AnvilMenu anvil = new AnvilMenu();
		anvil.f_39769_.m_6836_(0, first);
		anvil.f_39769_.m_6836_(1, second);
		anvil.createResult();
		return anvil;
	}

	@Test
	void modLoads() {
		// The mod's object must be a RubbleItem registered as my_precious:rubble, with its common
		// config recorded under the file name that the config test writes.
		assertInstanceOf(RubbleItem.class, MyPrecious.RUBBLE.get());
		assertSame(MyPrecious.RUBBLE.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("my_precious:rubble")));
		assertSame(ConfigMyPrecious.CONFIG, ModLoadingContext.get().configs.get("my_precious-common.toml"));
	}

	@Test
	void breakingStackBecomesRubbleHoldingIt() {
		ItemStack stack = stack(SWORD, "Enchantments");
		stack.m_41783_().m_128359_("Owner", "Steve");
		ServerPlayer player = new ServerPlayer();
		// A one-element array lets the lambda count calls.
		int[] broken = {0};
		// Damage 9 plus 1 reaches the maximum of 10, so the stack breaks. The ServerPlayer gets
		// the broken stat for the item that was read before the count dropped.
		stack.m_41721_(9);
		stack.hurtAndBreak(1, player, entity -> broken[0]++);

		// The same ItemStack object now reports RubbleItem, while the stored stack keeps SWORD,
		// the Owner tag and the enchantment marker.
		assertInstanceOf(RubbleItem.class, stack.m_41720_());
		assertSame(SWORD, stored(stack).m_41720_());
		assertEquals("Steve", stored(stack).m_41783_().m_128461_("Owner"));
		assertTrue(stored(stack).m_41793_());
		// onBroken ran exactly once, and the stat is counted for SWORD, not for rubble.
		assertEquals(1, broken[0]);
		assertEquals(1, player.stats.get(Stats.f_12983_.m_12902_(SWORD)));
	}

	@Test
	void onlyStacksAllowedToBecomeRubbleDo() {
		// A fresh stack goes to damage 1 of 10 and stays whole, so onBroken, here fail(), must not
		// run.
		ItemStack unbroken = new ItemStack(SWORD);
		unbroken.hurtAndBreak(1, null, entity -> fail());
		assertSame(SWORD, unbroken.m_41720_());
		assertEquals(1, unbroken.m_41773_());

		// Blacklisted by default and without a tag, it breaks to an empty stack.
		assertTrue(breakStack(new ItemStack(BLACKLISTED)).m_41619_());
		ItemStack allowed = stack(BLACKLISTED, "Owner");
		// A CanBeRubble byte of 1 lets even a blacklisted item become rubble; a byte of 0 below
		// refuses an item that is not blacklisted.
		allowed.m_41783_().m_128344_("CanBeRubble", (byte) 1);
		assertInstanceOf(RubbleItem.class, breakStack(allowed).m_41720_());
		ItemStack refused = stack(SWORD, "Owner");
		refused.m_41783_().m_128344_("CanBeRubble", (byte) 0);
		assertTrue(breakStack(refused).m_41619_());
	}

	@Test
	void rubbleShowsItsItem() {
		// Expected tooltip: the stored item's name, item.test.helmet built from its registry key,
		// then the helmet's own line, then BROKEN last.
		ItemStack rubble = RubbleItem.buildFromItemStack(stack(HELMET, "Enchantments"));
		Component name = Component.m_237115_("item.test.helmet");
		assertEquals(List.of(name, Component.m_237115_("lore"), BROKEN), rubble.m_41651_(null, TooltipFlag.Default.NORMAL));
		// Rubble built from rubble is expected to name the helmet and show BROKEN once, with no
		// lore line.
		assertEquals(List.of(name, BROKEN), RubbleItem.buildFromItemStack(rubble).m_41651_(null, TooltipFlag.Default.NORMAL));
		// Glint follows the stored stack: the helmet stack has Enchantments and the bare sword has
		// none; rubble reports itself as not enchantable.
		assertTrue(rubble.m_41720_().m_5812_(rubble));
		assertFalse(rubble.m_41720_().m_5812_(RubbleItem.buildFromItemStack(new ItemStack(SWORD))));
		assertFalse(rubble.m_41720_().m_8120_(rubble));
	}

	@Test
	void rubbleKeepsItsItemWhenSavedAndSynced() {
		ItemStack rubble = RubbleItem.buildFromItemStack(stack(SWORD, "Owner"));
		// Built as rubble first, because the stub's deserializeNBT restores the tag and
		// capabilities but not the item.
		ItemStack loaded = new ItemStack(MyPrecious.RUBBLE.get());
		loaded.deserializeNBT(rubble.serializeNBT());
		ItemStack synced = new ItemStack(MyPrecious.RUBBLE.get());
		// The second read, with a null share tag, must leave the stored stack as it was.
		synced.m_41720_().readShareTag(synced, rubble.m_41720_().getShareTag(rubble));
		synced.m_41720_().readShareTag(synced, null);
		for (ItemStack stack : List.of(loaded, synced)) {
			assertSame(SWORD, stored(stack).m_41720_());
			assertTrue(stored(stack).m_41783_().m_128441_("Owner"));
		}

		CompoundTag unknown = rubble.serializeNBT();
		// m_128469_ returns the nested tag itself, so this edit changes unknown. The stored id now
		// names an unregistered item, and the loaded rubble must then hold an empty stack.
		unknown.m_128469_("ForgeCaps").m_128469_("StoredStack").m_128359_("id", "gone:sword");
		ItemStack lost = new ItemStack(MyPrecious.RUBBLE.get());
		lost.deserializeNBT(unknown);
		assertTrue(stored(lost).m_41619_());
	}

	@Test
	void anvilRestoresRubbleAloneWithOneUseLeft() {
		// A broken sword alone in the first slot restores to the sword with damage 9, one use left
		// of 10, at a cost of 15, the default.
		AnvilMenu anvil = anvil(breakStack(new ItemStack(SWORD)), ItemStack.f_41583_);
		assertSame(SWORD, anvil.f_39768_.m_8020_(0).m_41720_());
		assertEquals(9, anvil.f_39768_.m_8020_(0).m_41773_());
		assertEquals(15, anvil.m_39028_());
		// Any second input stops the restore and leaves the result empty.
		assertTrue(anvil(breakStack(new ItemStack(SWORD)), new ItemStack(SWORD)).f_39768_.m_8020_(0).m_41619_());
	}

	@Test
	void rubbleIsWornWhereItsItemIs() {
		assertEquals(EquipmentSlot.HEAD, LivingEntity.m_147233_(RubbleItem.buildFromItemStack(new ItemStack(HELMET))));
		// The sword reports no slot; MAINHAND is also what the stub LivingEntity falls back to for
		// null.
		assertEquals(EquipmentSlot.MAINHAND, LivingEntity.m_147233_(RubbleItem.buildFromItemStack(new ItemStack(SWORD))));
	}

	@Test
	void configSteersBlacklistAndCost() throws Exception {
		Path file = Path.of("config", "my_precious-common.toml");
		Files.createDirectories(file.getParent());
		Files.writeString(file, """
				["Configs for My Precious"]
				"Restore EXP Cost" = 20
				"Item Blacklist" = ["test:sword", "nomod:nothing"]
				""");
		// The finally block deletes the file and reloads, so these values cannot reach other tests
		// through the shared config.
		try {
			ModLoader.loadConfigs();
			// nomod:nothing stays in the list even though no such item is registered.
			assertEquals(List.of("test:sword", "nomod:nothing"), ConfigMyPrecious.ITEM_BLACKLIST.get());
			// The sword is now blacklisted, so it breaks to an empty stack.
			assertTrue(breakStack(new ItemStack(SWORD)).m_41619_());
			// The helmet is used here because it is not listed and so still becomes rubble; the
			// cost follows the file, 20.
			assertEquals(20, anvil(breakStack(new ItemStack(HELMET)), ItemStack.f_41583_).m_39028_());
		} finally {
			Files.delete(file);
			ModLoader.loadConfigs();
		}
		// With the file gone, the defaults return: cost 15 and the default blacklist.
		assertEquals(15, ConfigMyPrecious.RESTORE_EXP_COST.get());
		assertEquals(List.of("examplemod:example_item", "twilightforest:glass_sword"), ConfigMyPrecious.ITEM_BLACKLIST.get());
	}

	/**
	 * Counts each tick that the bus delivers to this setter, then hands the tick to
	 * FinishSettingItem.
	 */
	public static class CountingSetter extends FinishSettingItem {

		int calls;

		public CountingSetter(ItemStack stack, int slotType, int slot, Player player) {
			super(stack, slotType, slot, player);
		}

		@Override
		@SubscribeEvent
		public void onServerTick(TickEvent.ServerTickEvent e) {
			calls++;
			super.onServerTick(e);
		}
	}

	@Test
	void finishSettingItemPlacesRubbleAtTheEndOfTheNextTick() {
		Player player = new Player();
		ItemStack sword = new ItemStack(SWORD);
		// One sword and four slot types. The asserts expect types 0, 1 and 2 to fill the main,
		// armour and offhand lists at the given index, and type 3 to put nothing in these lists.
		List<CountingSetter> setters = List.of(new CountingSetter(sword, 0, 5, player), new CountingSetter(sword, 1, 3, player),
				new CountingSetter(sword, 2, 0, player), new CountingSetter(sword, 3, 1, player));
		setters.forEach(MinecraftForge.EVENT_BUS::register);
		var inventory = player.m_150109_();
		List<List<ItemStack>> slots = List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_);

		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		// Nothing is placed during the START phase.
		assertTrue(slots.stream().flatMap(List::stream).allMatch(ItemStack::m_41619_));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		// assertSame checks that the rubble holds this very sword object, not a copy.
		assertSame(sword, stored(inventory.f_35974_.get(5)));
		assertSame(sword, stored(inventory.f_35975_.get(3)));
		assertSame(sword, stored(inventory.f_35976_.get(0)));
		assertEquals(3, slots.stream().flatMap(List::stream).filter(stack -> !stack.m_41619_()).count());
		// Three posts but two calls each, START and the first END, so every setter, type 3
		// included, stops receiving after the first END.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		setters.forEach(setter -> assertEquals(2, setter.calls));
	}
}

package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for Minecraft's ItemStack with Forge's additions: the item is read through its registry
 * delegate, the damage is kept in the tag, the item gives the capabilities, which answer once
 * registered. deserializeNBT takes the tag and capabilities of the saved stack, not its item.
 */
public final class ItemStack {

	public static final ItemStack f_41583_ = new ItemStack(null, 0, null);

	private int f_41587_;
	private int f_41588_;
	public Item f_41589_;
	private CompoundTag f_41590_;
	private CompoundTag capNBT;
	private Supplier<Item> delegate;
	private ICapabilityProvider capabilities;
	private boolean empty;

	public ItemStack(Item item) {
		this(item, 1, null);
	}

	private ItemStack(Item item, int count, CompoundTag capNBT) {
		f_41589_ = item;
		delegate = item == null ? null : ForgeRegistries.ITEMS.getDelegateOrThrow(item);
		f_41587_ = count;
		this.capNBT = capNBT;
		forgeInit();
		m_41617_();
	}

	private void forgeInit() {
		if (delegate != null) {
			capabilities = m_41720_().initCapabilities(this, capNBT);
			if (capNBT != null) {
				deserializeCaps(capNBT);
			}
		}
	}

	void m_41617_() {
		empty = f_41589_ == null || f_41587_ <= 0;
	}

	public boolean m_41619_() {
		return empty;
	}

	/**
	 * The game gives air for an empty stack; here EMPTY gives null, and a stack whose count fell
	 * to 0 still gives its item.
	 */
	public Item m_41720_() {
		return delegate == null ? null : delegate.get();
	}

	public ItemStack m_41777_() {
		if (m_41619_()) {
			return f_41583_;
		}
		ItemStack copy = new ItemStack(m_41720_(), f_41587_, serializeCaps());
		copy.f_41590_ = f_41590_ == null ? null : f_41590_.m_6426_();
		return copy;
	}

	public CompoundTag m_41783_() {
		return f_41590_;
	}

	public int m_41773_() {
		return f_41590_ == null ? 0 : f_41590_.m_128451_("Damage");
	}

	public void m_41721_(int damage) {
		if (f_41590_ == null) {
			f_41590_ = new CompoundTag();
		}
		f_41590_.m_128405_("Damage", Math.max(0, damage));
	}

	public int m_41776_() {
		return m_41720_().m_41462_();
	}

	/**
	 * No Unbreakable tag check here, unlike the game.
	 */
	public boolean m_41763_() {
		return !m_41619_() && m_41720_().isDamageable(this);
	}

	/**
	 * Any value under the key counts here; the game needs a non-empty enchantment list.
	 */
	public boolean m_41793_() {
		return f_41590_ != null && f_41590_.m_128441_("Enchantments");
	}

	public Component m_41786_() {
		return m_41720_().m_7626_(this);
	}

	public List<Component> m_41651_(Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(m_41786_());
		m_41720_().m_7373_(this, null, lines, flag);
		return lines;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap) {
		if (capabilities == null || !cap.isRegistered()) {
			return LazyOptional.empty();
		}
		return capabilities.getCapability(cap, null);
	}

	public CompoundTag serializeNBT() {
		CompoundTag nbt = new CompoundTag();
		nbt.m_128359_("id", ForgeRegistries.ITEMS.getKey(m_41720_()).toString());
		nbt.m_128344_("Count", (byte) f_41587_);
		if (f_41590_ != null) {
			nbt.m_128365_("tag", f_41590_.m_6426_());
		}
		CompoundTag caps = serializeCaps();
		if (caps != null) {
			nbt.m_128365_("ForgeCaps", caps);
		}
		return nbt;
	}

	public void deserializeNBT(CompoundTag nbt) {
		f_41590_ = nbt.m_128425_("tag", 10) ? nbt.m_128469_("tag").m_6426_() : null;
		if (nbt.m_128425_("ForgeCaps", 10)) {
			deserializeCaps(nbt.m_128469_("ForgeCaps"));
		}
	}

	private CompoundTag serializeCaps() {
		return capabilities instanceof ICapabilitySerializable<?> caps ? (CompoundTag) caps.serializeNBT() : null;
	}

	private void deserializeCaps(CompoundTag nbt) {
		if (capabilities instanceof ICapabilitySerializable<?> caps) {
			((ICapabilitySerializable<CompoundTag>) caps).deserializeNBT(nbt);
		}
	}

	/**
	 * No damageable check, Unbreaking roll or advancement trigger here, unlike the game.
	 */
	public boolean hurt(int amount, RandomSource random, ServerPlayer player) {
		int damage = m_41773_() + amount;
		m_41721_(damage);
		return damage >= m_41776_();
	}

	public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
		return hurt(amount, random, player);
	}

	/** Written with one return, at its end, where MixinItemStack's TAIL handler goes. */
	public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
		// A null entity works here; the game reads the entity's level first, skips creative
		// players and client side, and lets damageItem change the amount.
		if (m_41763_() && hurt(amount, null, entity instanceof ServerPlayer serverPlayer ? serverPlayer : null)) {
			onBroken.accept(entity);
			Item item = m_41720_();
			f_41587_--;
			m_41617_();
			if (entity instanceof Player player) {
				player.m_36246_(Stats.f_12983_.m_12902_(item));
			}
			m_41721_(0);
		}
	}
}

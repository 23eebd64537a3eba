/*
 * Registers a three-use pickaxe, loads MyPrecious, wears one stack down until its item changes,
 * then prints what an anvil makes of it.
 */
package net.minecraftforge.fml;

import com.bralerel.my_precious.MyPrecious;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

/** The example, playing the game: a pickaxe of three uses breaks, and what it became goes into an anvil. */
public class Example {

	public static void main(String[] args) throws ReflectiveOperationException {
		Item pickaxe = new Item(new Item.Properties().m_41503_(3));
		ForgeRegistries.ITEMS.register(new ResourceLocation("iron_pickaxe"), pickaxe);
		ModLoader.load(MyPrecious.class);

		ServerPlayer player = new ServerPlayer();
		ItemStack stack = new ItemStack(pickaxe);
		while (stack.m_41720_() == pickaxe) {
			stack.hurtAndBreak(1, player, p -> System.out.println("Broken."));
		}
		System.out.println("Now " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + ", named " + stack.m_41786_()
				+ ", tooltip " + stack.m_41651_(player, TooltipFlag.Default.NORMAL));

		AnvilMenu anvil = new AnvilMenu();
		anvil.f_39769_.m_6836_(0, stack);
		anvil.createResult();
		ItemStack result = anvil.f_39768_.m_8020_(0);
		System.out.println("The anvil gives " + ForgeRegistries.ITEMS.getKey(result.m_41720_()) + ", damage " + result.m_41773_() + " of "
				+ result.m_41776_() + ", for " + anvil.m_39028_() + " levels.");
	}
}

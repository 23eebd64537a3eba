/*
 * Holds the capability handle for IItemStackContainer, obtained from a token, and registers the
 * interface when the mod bus posts RegisterCapabilitiesEvent; IS_CONTAINER lookups depend on that
 * registration.
 */
package com.bralerel.my_precious.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class CapabilityItemStackContainer {

	public static final Capability<IItemStackContainer> IS_CONTAINER = CapabilityManager
			.get(new CapabilityToken<>() {
			});

	public static void register(RegisterCapabilitiesEvent event) {
		event.register(IItemStackContainer.class);
	}

}

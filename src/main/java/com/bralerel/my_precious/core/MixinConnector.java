/*
 * Adds the my_precious.mixins.json configuration to the mixin system when connect is invoked.
 */
package com.bralerel.my_precious.core;

import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.connect.IMixinConnector;

public class MixinConnector implements IMixinConnector {

	@Override
	public void connect() {
		Mixins.addConfigurations("my_precious.mixins.json");
	}
	
}

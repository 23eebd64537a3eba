package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: a translation key and its style; no language lookup. */
public record Component(String key, Style style) {

	public static Component m_237115_(String key) {
		return new Component(key, Style.f_131099_);
	}

	public Component m_6270_(Style style) {
		return new Component(key, style);
	}

	@Override
	public String toString() {
		return style.color() == null ? key : String.format("%s (#%06X)", key, style.color());
	}
}

package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stand-in for Forge's event bus. A listener may unregister while the bus posts. */
public class IEventBus {

	private record Listener(Object owner, Class<?> type, Consumer<Event> handler) {
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	/** Adds the public @SubscribeEvent methods of the object, each for its parameter's event type. */
	public void register(Object target) {
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(SubscribeEvent.class)) {
				listeners.add(new Listener(target, method.getParameterTypes()[0], event -> {
					try {
						method.invoke(target, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}));
			}
		}
	}

	public void unregister(Object target) {
		listeners.removeIf(listener -> listener.owner() == target);
	}

	/** A lambda's event type can't be read back: the listener gets each event on its bus. */
	public <T extends Event> void addListener(Consumer<T> consumer) {
		listeners.add(new Listener(consumer, Event.class, (Consumer<Event>) consumer));
	}

	public void post(Event event) {
		for (Listener listener : listeners) {
			if (listener.type().isInstance(event)) {
				listener.handler().accept(event);
			}
		}
	}
}

/*
 * Supplies a Reminder built by AppModule.bindReminder from the ReminderConfig that the stored
 * provider yields. create only records the module and provider, and each get resolves the config
 * anew before delegating to the static provideReminder.
 */
package app.di;

import app.validation.ReminderConfig;
import app.reminder.Reminder;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class ReminderFactory implements Factory<Reminder> {

	private final AppModule module;
	private final Provider<ReminderConfig> configProvider;

	private ReminderFactory(
			AppModule module,
			Provider<ReminderConfig> configProvider
	) {
		this.module = module;
		this.configProvider = configProvider;
	}

	@Override
	public Reminder get() {
		return provideReminder(
				module,
				configProvider.get()
		);
	}

	public static ReminderFactory create(
			AppModule module,
			Provider<ReminderConfig> configProvider
	) {
		return new ReminderFactory(
				module,
				configProvider
		);
	}

	public static Reminder provideReminder(
			AppModule module,
			ReminderConfig reminderConfig
	) {
		return g_2.d(
				module.bindReminder(reminderConfig)
		);
	}
}

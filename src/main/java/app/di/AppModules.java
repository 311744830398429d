/*
 * Builds the app's Koin module, filled by ServiceDefinitions, with both module flags false.
 */
package app.di;

/**
 * Koin definitions
 */
public final class AppModules {
    public static final org.koin.core.module.Module appModule = org.koin.dsl.ModuleKt.module(false, false, ServiceDefinitions.INSTANCE);
}

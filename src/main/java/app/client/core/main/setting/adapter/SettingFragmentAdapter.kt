package app.client.core.main.setting.adapter

/** SettingActivity's pager adapter is the fragment-list adapter of app/collect. */
typealias SettingFragmentAdapter = app.collect.adapter.CollectFragmentAdapter

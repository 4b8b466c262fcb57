package com.dordefen.commonui.view.togglebutton;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the set of registered spring configs and their names. The shared
 * instance registers the default config on creation.
 */
public class SpringConfigRegistry {

	/**
	 * Keyed by the config itself, so each config holds exactly one name at a time.
	 */
	private final Map<SpringConfig, String> configs = new HashMap<SpringConfig, String>();

	private static final SpringConfigRegistry defaultInstance = new SpringConfigRegistry(
			true);

	/**
	 * Return the default Spring config registry static instance.
	 * 
	 * @return the shared registry
	 */
	public static SpringConfigRegistry getInstance() {
		return defaultInstance;
	}

	/**
	 * Hidden constructor to encourage use of defaultInstance
	 * 
	 * @param registerDefaultConfig
	 *            whether to register the default config
	 */
	SpringConfigRegistry(boolean registerDefaultConfig) {
		if (registerDefaultConfig) {
			register(SpringConfig.defaultConfig, "default config");
		}
	}

	/**
	 * @param springConfig
	 *            config to register
	 * @param configName
	 *            name of the config
	 * @return boolean indicating whether the config was newly registered.
	 */
	public boolean register(SpringConfig springConfig, String configName) {
		if (springConfig == null) {
			throw new IllegalArgumentException("springConfig is required");
		}
		if (configName == null) {
			throw new IllegalArgumentException("configName is required");
		}

		// Registering a config again keeps its first name; the new name is ignored and false is
		// returned.
		if (configs.containsKey(springConfig)) {
			return false;
		}

		configs.put(springConfig, configName);

		return true;

	}

	/**
	 * @param springConfig
	 *            config to remove
	 * @return boolean indicating whether the config was actually unregistered.
	 */
	public boolean unregister(SpringConfig springConfig) {
		if (springConfig == null) {
			throw new IllegalArgumentException("springConfig is required");
		}
		return null != configs.remove(springConfig);
	}

	public Map<SpringConfig, String> getConfigs() {
		// Read-only view over the live map, so later register, unregister or clear calls show
		// through it.
		return Collections.unmodifiableMap(configs);
	}

	/**
	 * Also removes the default config, which nothing registers again.
	 */
	public void clear() {
		configs.clear();
	}

}

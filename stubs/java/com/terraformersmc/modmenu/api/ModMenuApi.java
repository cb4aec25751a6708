// Stand-in for Mod Menu's ModMenuApi: a mod's entry point that gives the factory of its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}

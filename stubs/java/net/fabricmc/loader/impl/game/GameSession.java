// Stand-in for the game (Minecraft 26.1 with Fabric Loader): calls the mods' entrypoints, then runs one integrated
// server and one client, driven by one command a line, and prints what each command came to. Payloads cross between
// client and server as the bytes of their registered codecs. A frame renders as the game does: other players'
// render states extracted, models posed and held items submitted, the END_MAIN event, then the local player's items in
// first person; every submitted item's pose matrix is printed.
package net.fabricmc.loader.impl.game;

import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.gui.YACLScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.cyrirex.Animation;
import net.cyrirex.AnimationPayload;
import net.cyrirex.IAnimationState;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.player.ItemEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public class GameSession {
	private final PrintStream out;
	private final MinecraftServer server = new MinecraftServer();
	private final Minecraft minecraft;
	private final Map<String, ServerPlayer> others = new LinkedHashMap<>();
	private final AvatarRenderer<AbstractClientPlayer> avatarRenderer = new AvatarRenderer<>(new EntityRendererProvider.Context());
	private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
	private ServerPlayer localPlayer;

	/** Started by the launcher: a datagen run with -Dfabric-api.datagen, else a game session on standard input. */
	public static void main(String[] args) throws Exception {
		if (System.getProperty("fabric-api.datagen") != null) {
			for (var entrypoint : FabricLoader.getInstance().getEntrypointContainers("fabric-datagen", DataGeneratorEntrypoint.class)) {
				FabricDataGenerator generator = new FabricDataGenerator(new FabricPackOutput(entrypoint.modId(), Path.of(System.getProperty("fabric-api.datagen.output-dir"))));
				entrypoint.getEntrypoint().onInitializeDataGenerator(generator);
				generator.run();
			}
			return;
		}
		run(Path.of(System.getProperty("fabric.gameDir", "run")), new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	public static void run(Path gameDir, BufferedReader in, PrintStream out) throws Exception {
		FabricLoader.getInstance().setGameDir(gameDir);
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		GameSession session = new GameSession(out);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		session.join();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			if (line.isBlank() || line.startsWith("#")) continue;
			out.println("> " + line.trim());
			try {
				session.command(line.trim().split("\\s+"), line.trim());
			} catch (RuntimeException e) {
				out.println("error: " + e.getMessage());
			}
		}
		out.flush();
	}

	private GameSession(PrintStream out) {
		this.out = out;
		this.minecraft = new Minecraft();
	}

	private void command(String[] words, String line) throws Exception {
		String rest = line.substring(words[0].length()).trim();
		String[] assignment = rest.split(" = ", 2);
		switch (words[0]) {
			case "hold" -> hold(localPlayer, InteractionHand.MAIN_HAND, item(words[1]));
			case "offhand" -> hold(localPlayer, InteractionHand.OFF_HAND, item(words[1]));
			case "key" -> pressInspectKey(words.length > 1 && words[1].equals("shift"));
			case "frames" -> {
				for (int i = 0, n = Integer.parseInt(words[1]); i < n; i++) {
					if (i > 0 && words.length > 2) Thread.sleep(Long.parseLong(words[2]));
					frame();
				}
			}
			case "use" -> {
				ItemEvents.USE.handlers().forEach(handler -> handler.use(minecraft.level, player(), InteractionHand.MAIN_HAND));
				player().startUsingItem();
				out.println("using item: " + player().isUsingItem());
			}
			case "release" -> player().releaseUsingItem();
			case "useon" -> ItemEvents.USE_ON.handlers().forEach(handler -> handler.useOn(new UseOnContext(player(), InteractionHand.MAIN_HAND)));
			case "attack" -> {
				boolean cancelled = false;
				// Every handler runs and any true cancels, unlike Fabric API, whose invoker stops
				// at the first handler that returns true.
				for (var handler : ClientPreAttackCallback.EVENT.handlers()) cancelled |= handler.onClientPlayerPreAttack(minecraft, player(), 1);
				out.println(cancelled ? "attack cancelled" : "attack");
			}
			case "player" -> addPlayer(words[1], new Vec3(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			case "give" -> hold(other(words[1]), InteractionHand.MAIN_HAND, item(words[2]));
			case "send" -> {
				ServerPlayer sender = other(words[1]);
				int entityId = words.length > 5 ? Integer.parseInt(words[5]) : sender.getId();
				AnimationPayload payload = new AnimationPayload(entityId, Animation.valueOf(words[2].toUpperCase()).getId(), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				// No client sends this: the payload is encoded with the serverbound codec and
				// handed straight to the server's receiver for the named player, where in the game
				// only that player's own client sends its packets.
				ServerPlayNetworking.receive(sender, payload.type().id(), PayloadTypeRegistry.serverboundPlay().encode(payload));
			}
			case "gamerule" -> {
				server.overworld().getGameRules().set(words[1], words[2]);
				out.println("game rule " + words[1] + " is now " + words[2]);
			}
			case "leave" -> leave();
			case "join" -> join();
			case "settings" -> {
				for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
					minecraft.setScreen(api.getModConfigScreenFactory().create(minecraft.screen));
				}
				out.println("screen: " + minecraft.screen.getTitle().getString());
			}
			case "options" -> screen().list().forEach(out::println);
			case "set" -> screen().set(assignment[0], assignment[1]);
			case "add" -> screen().add(assignment[0], assignment[1]);
			case "remove" -> screen().remove(assignment[0], assignment[1]);
			case "press" -> {
				screen().press(rest);
				if (minecraft.screen instanceof ConfirmLinkScreen link) out.println("confirm link screen: " + link.url);
			}
			case "save" -> screen().save();
			case "close" -> minecraft.setScreen(minecraft.screen instanceof ConfirmLinkScreen link ? link.parent : null);
			default -> out.println("unknown command: " + words[0]);
		}
	}

	private LocalPlayer player() {
		if (minecraft.player == null) throw new IllegalStateException("not in game");
		return minecraft.player;
	}

	private ServerPlayer other(String name) {
		ServerPlayer player = others.get(name);
		if (player == null) throw new IllegalArgumentException("no player " + name);
		return player;
	}

	private YACLScreen screen() {
		if (!(minecraft.screen instanceof YACLScreen screen)) throw new IllegalStateException("no settings screen open");
		return screen;
	}

	private static Item item(String id) {
		if (id.equals("empty")) return Items.AIR;
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
		if (item == null) throw new IllegalArgumentException("unknown item " + id);
		return item;
	}

	/** The server's inventory changes, then the client's copy of that player. */
	private void hold(ServerPlayer player, InteractionHand hand, Item item) {
		player.setItemInHand(hand, new ItemStack(item));
		// Both sides are changed directly, where the game changes only the server's inventory and
		// sends the change to the client over the connection.
		if (minecraft.level != null && minecraft.level.getEntity(player.getId()) instanceof LivingEntity entity) entity.setItemInHand(hand, new ItemStack(item));
	}

	private void pressInspectKey(boolean modifier) {
		KeyMapping.set(GLFW.GLFW_KEY_LEFT_SHIFT, modifier);
		KeyMapping.click(GLFW.GLFW_KEY_R);
		ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.onEndTick(minecraft));
		KeyMapping.set(GLFW.GLFW_KEY_LEFT_SHIFT, false);
		if (minecraft.overlayMessage != null) out.println("overlay: " + minecraft.overlayMessage.getString());
		minecraft.overlayMessage = null;
		printState();
	}

	private void frame() {
		if (minecraft.level != null) {
			for (Entity entity : minecraft.level.entitiesForRendering()) {
				if (!(entity instanceof RemotePlayer player)) continue;
				String name = player.getName().getString();
				AvatarRenderState state = avatarRenderer.createRenderState();
				avatarRenderer.extractRenderState(player, state, 1.0F);
				avatarRenderer.submit(state, new PoseStack(), (pose, item) -> out.println(name + (item == state.rightHandItemState ? " right" : " left") + " item " + matrix(pose.last().pose())));
				PlayerModel model = avatarRenderer.getModel();
				out.println(name + " arms: right " + rotation(model.rightArm) + " left " + rotation(model.leftArm) + " " + state(player));
			}
		}
		LevelRenderEvents.END_MAIN.handlers().forEach(handler -> handler.endMain(minecraft.level));
		if (minecraft.player == null) return;
		for (InteractionHand hand : InteractionHand.values()) {
			itemInHandRenderer.renderArmWithItem(minecraft.player, hand, new PoseStack(), (pose, item) -> out.println("first person " + (hand == InteractionHand.MAIN_HAND ? "main" : "off") + " item " + matrix(pose.last().pose())), 0xF000F0);
		}
		printState();
	}

	private void printState() {
		if (minecraft.player != null) out.println("state " + state(minecraft.player));
	}

	private static String state(AbstractClientPlayer player) {
		IAnimationState state = (IAnimationState) player;
		return state.inspect_animations$getAnimation() + " playtime " + state.inspect_animations$getPlaytime() + "/" + state.inspect_animations$getDuration()
				+ " loops " + state.inspect_animations$getLoops() + "/" + state.inspect_animations$getMaxLoops();
	}

	private static String rotation(ModelPart part) {
		return String.format("(%.1f, %.1f)", Math.toDegrees(part.xRot), Math.toDegrees(part.yRot));
	}

	private static String matrix(Matrix4f pose) {
		Vector3f translation = pose.getTranslation(new Vector3f());
		Vector3f angles = pose.getNormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
		return String.format("translation (%.3f, %.3f, %.3f) rotation (%.1f, %.1f, %.1f)", translation.x, translation.y, translation.z,
				Math.toDegrees(angles.x), Math.toDegrees(angles.y), Math.toDegrees(angles.z));
	}

	private void addPlayer(String name, Vec3 position) {
		ServerPlayer player = new ServerPlayer(server.overworld(), name);
		player.setPos(position);
		new ServerGamePacketListenerImpl(player, (id, bytes) -> out.println("to " + name + ": " + PayloadTypeRegistry.clientboundPlay().decode(id, bytes)));
		others.put(name, player);
		connect(player);
		if (minecraft.level != null) addRemotePlayer(player);
		out.println(name + " joined with id " + player.getId());
	}

	private void addRemotePlayer(ServerPlayer player) {
		RemotePlayer remote = new RemotePlayer(minecraft.level, player.getName().getString());
		copy(player, remote);
		minecraft.level.addEntity(remote);
	}

	private static void copy(ServerPlayer from, AbstractClientPlayer to) {
		to.setId(from.getId());
		to.setPos(from.position());
		for (InteractionHand hand : InteractionHand.values()) to.setItemInHand(hand, new ItemStack(from.getItemInHand(hand).getItem()));
	}

	private void connect(ServerPlayer player) {
		server.overworld().players().add(player);
		ServerPlayConnectionEvents.JOIN.handlers().forEach(handler -> handler.onPlayReady(player.connection, payload -> ServerPlayNetworking.send(player, payload), server));
	}

	private void join() {
		if (minecraft.player != null) throw new IllegalStateException("already in game");
		// A rejoin reuses the same ServerPlayer, keeping its id and held items, unlike the game,
		// which creates a new player entity with a new id on each login.
		ServerPlayer player = localPlayer == null ? new ServerPlayer(server.overworld(), "Player") : localPlayer;
		localPlayer = player;
		new ServerGamePacketListenerImpl(player, ClientPlayNetworking::receive);
		minecraft.level = new ClientLevel();
		minecraft.player = new LocalPlayer(minecraft.level, "Player");
		copy(player, minecraft.player);
		minecraft.level.addEntity(minecraft.player);
		others.values().forEach(this::addRemotePlayer);
		minecraft.setConnection(new ClientPacketListener((id, bytes) -> ServerPlayNetworking.receive(player, id, bytes)));
		connect(player);
		out.println("joined the game as Player with id " + player.getId());
	}

	private void leave() {
		ClientPacketListener connection = minecraft.getConnection();
		if (connection == null) throw new IllegalStateException("not in game");
		// Only the client DISCONNECT event fires; ServerPlayConnectionEvents.DISCONNECT, which
		// Fabric API fires on the server when a player leaves, never fires here.
		ClientPlayConnectionEvents.DISCONNECT.handlers().forEach(handler -> handler.onPlayDisconnect(connection, minecraft));
		minecraft.setConnection(null);
		minecraft.player = null;
		minecraft.level = null;
		server.overworld().players().remove(localPlayer);
		out.println("left the game");
	}
}

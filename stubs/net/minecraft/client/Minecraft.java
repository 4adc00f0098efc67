// Stand-in for Minecraft's client (net.minecraft.client.Minecraft): the window, keyboard, mouse, options and
// font, the client level, player and game mode, the open screen and what the player looks at. The host
// joins it to a server: its level then mirrors the server's overworld and its payloads come from that
// server's player.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public HitResult hitResult;
    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    private final Window window = new Window(1L, 854, 480);

    // Host side: a new client (with a fresh window: no keys down) becomes the instance.
    public Minecraft() {
        instance = this;
        GLFW.resetWindow();
        mouseHandler = new MouseHandler(this);
        keyboardHandler = new KeyboardHandler(this);
    }

    public static Minecraft getInstance() {
        if (instance == null) new Minecraft();
        return instance;
    }

    // Host side: joins the server as the named player: a client level mirroring the overworld, the
    // local player, the game mode, the payloads sent from here arriving from that server player; in the
    // world with no screen, the mouse is grabbed.
    public void joinServer(MinecraftServer server, String name) {
        ServerPlayer serverPlayer = server.joinPlayer(name);
        level = new ClientLevel();
        player = new LocalPlayer(level, name);
        player.serverPlayer = serverPlayer;
        serverPlayer.client = player;
        gameMode = new MultiPlayerGameMode(this);
        server.overworld().addClient(level);
        NetworkRegistry.setServerPlayer(() -> serverPlayer);
        serverPlayer.syncToClient();
        setScreen(null);
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) {
            mouseHandler.releaseMouse();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
        }
    }

    // A client tick: the player's movement goes to the server, the screen and the block entities tick.
    public void tick() {
        if (player != null) {
            player.sendPosition();
            hitResult = pick();
        }
        if (screen != null) screen.tick();
        if (level != null) level.tickBlockEntities();
    }

    // What the player looks at (GameRenderer.pick): the first block along the view ray from the eyes,
    // within 4.5 blocks, hit on the face toward the player's view; null for none.
    private HitResult pick() {
        Vec3 eye = player.position().add(0, 1.62, 0), look = player.getLookAngle();
        for (double d = 0; d < 4.5; d += 0.01) {
            Vec3 at = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!level.getBlockState(pos).is(Blocks.AIR))
                return new BlockHitResult(at, Direction.getNearest(-look.x, -look.y, -look.z), pos, false);
        }
        return null;
    }

    // Host side: a frame of the open screen, drawn at the cursor's GUI position; returns what was drawn.
    public GuiGraphics render(float partialTick) {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null)
            screen.render(graphics, (int) (mouseHandler.xpos() / window.getGuiScale()),
                    (int) (mouseHandler.ypos() / window.getGuiScale()), partialTick);
        return graphics;
    }
}

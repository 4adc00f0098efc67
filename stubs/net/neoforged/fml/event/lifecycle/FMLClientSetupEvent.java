// Stand-in for FML's FMLClientSetupEvent (net.neoforged.fml.event.lifecycle.FMLClientSetupEvent):
// posted on the mod bus last, on the client.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}

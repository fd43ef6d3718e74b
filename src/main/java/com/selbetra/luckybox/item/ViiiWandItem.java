/*
 * Lets a player holding the wand in the main hand place several copies of the clicked block at
 * once. The helper picks a matching material stack from the inventory and computes target
 * positions, capped by the stock on hand, or by the helper's maximum for players with infinite
 * materials. The client only reports SUCCESS when positions exist. The server places each block by
 * calling the material stack's own useOn, so normal block-item rules apply and the stock is spent
 * by that placement. Placements are counted only when the block really appears, each one plays a
 * sound for the user alone, and a use that places at least one block costs one point of wand
 * durability.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.util.ViiiWandPlacementHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class ViiiWandItem extends Item {
	public ViiiWandItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		// Uses without a player, or made with the off hand, are ignored, and PASS lets other
		// interactions proceed.
		if (player == null || context.getHand() != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}

		Level level = context.getLevel();
		BlockPos targetPos = context.getClickedPos();
		BlockState targetState = level.getBlockState(targetPos);
		ViiiWandPlacementHelper.MaterialSelection material = ViiiWandPlacementHelper.findMaterial(player, targetState);
		// A null material means the helper found no stack for the clicked block, so the click
		// falls through.
		if (material == null) {
			return InteractionResult.PASS;
		}

		// The count of matching stock limits how many positions are returned, so the wand never
		// plans more placements than the player can pay for.
		int maximumCount = player.hasInfiniteMaterials() ? ViiiWandPlacementHelper.MAX_PLACEMENTS : material.availableCount();
		// The helper takes a hit result, so one is rebuilt from the context's click location,
		// face, position and inside flag.
		BlockHitResult originalHit = new BlockHitResult(context.getClickLocation(), context.getClickedFace(), context.getClickedPos(), context.isInside());
		List<BlockPos> positions = ViiiWandPlacementHelper.findPlacementPositions(level, player, originalHit, material, maximumCount);
		if (positions.isEmpty()) {
			return InteractionResult.PASS;
		}
		// The client stops after computing positions and leaves placement and durability to the
		// server.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
			int placedCount = placeBlocks(serverLevel, serverPlayer, context.getClickedFace(), material, positions);
			// FAIL with no wear when not one block was placed, for example when every placement
			// was refused.
			if (placedCount <= 0) {
				return InteractionResult.FAIL;
			}

			damageWand(context.getItemInHand(), serverLevel, serverPlayer);
			return InteractionResult.SUCCESS;
		}

		return InteractionResult.PASS;
	}

	private static int placeBlocks(ServerLevel level, ServerPlayer player, Direction placementFace, ViiiWandPlacementHelper.MaterialSelection material, List<BlockPos> positions) {
		int placedCount = 0;
		for (BlockPos placementPos : positions) {
			// The material stack is looked up again for each position because an earlier placement
			// may have used up the previous stack; null means no stock is left, so the remaining
			// positions are skipped.
			ItemStack sourceStack = ViiiWandPlacementHelper.findNextMaterialStack(player, material.prototype());
			if (sourceStack == null) {
				break;
			}

			InteractionHand materialHand = ViiiWandPlacementHelper.getMaterialHand(player, sourceStack);
			BlockHitResult hitResult = ViiiWandPlacementHelper.createPlacementHitResult(placementPos, placementFace);
			UseOnContext placementContext = new UseOnContext(level, player, materialHand, sourceStack, hitResult);
			// Passing the material stack and its hand to useOn runs the ordinary block-item
			// placement, which also spends the item.
			InteractionResult result = sourceStack.useOn(placementContext);
			BlockState placedState = level.getBlockState(placementPos);
			// A position counts only if the action was consumed and the block there now is the
			// material's block, so a placement that left some other block is not counted.
			if (result.consumesAction() && placedState.is(material.blockItem().getBlock())) {
				placedCount++;
				playPlacementSoundForPlayer(level, player, placementPos, placedState);
			}
		}
		return placedCount;
	}

	private static void playPlacementSoundForPlayer(ServerLevel level, ServerPlayer player, BlockPos position, BlockState placedState) {
		// The vanilla placement sound, played on the server with the player as source, is not sent
		// to that player, so this packet goes to the player's connection directly. Volume and
		// pitch use the same formula as vanilla placement; a sound type with volume 1.0 and pitch
		// 1.0 plays at 1.0 and 0.8.
		SoundType soundType = placedState.getSoundType(level, position, player);
		player.connection.send(
				new ClientboundSoundPacket(
						BuiltInRegistries.SOUND_EVENT.wrapAsHolder(soundType.getPlaceSound()),
						SoundSource.BLOCKS,
						position.getX() + 0.5D,
						position.getY() + 0.5D,
						position.getZ() + 0.5D,
						(soundType.getVolume() + 1.0F) / 2.0F,
						soundType.getPitch() * 0.8F,
						level.getRandom().nextLong()
				)
		);
	}

	private static void damageWand(ItemStack wandStack, ServerLevel level, ServerPlayer player) {
		// Players with infinite materials never wear the wand down.
		if (player.hasInfiniteMaterials()) {
			return;
		}

		// The break callback names the main-hand slot, which matches useOn accepting only
		// main-hand use, so the break effects play for the right slot.
		wandStack.hurtAndBreak(1, level, player, brokenItem -> player.onEquippedItemBroken(brokenItem, EquipmentSlot.MAINHAND));
	}
}

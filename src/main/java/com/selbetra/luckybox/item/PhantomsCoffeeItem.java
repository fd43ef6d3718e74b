/*
 * After the drink is consumed, and only on the server with a player as the drinker, hits every
 * phantom within 32 blocks of the player for a large amount of damage credited to that player,
 * then zeroes the player's time-since-rest statistic, which the game uses to decide whether
 * phantoms spawn. The call to super runs first so food, nutrition and stack use are handled
 * normally, and its returned stack is passed back unchanged.
 */
package com.selbetra.luckybox.item;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class PhantomsCoffeeItem extends Item {
	private static final double EFFECT_RADIUS = 32.0D;
	/**
	 * The squared radius lets the filter compare against distanceToSqr without taking a square
	 * root.
	 */
	private static final double EFFECT_RADIUS_SQUARED = EFFECT_RADIUS * EFFECT_RADIUS;
	/**
	 * The damage is large enough to kill a phantom in one hit unless the damage is reduced or
	 * cancelled elsewhere.
	 */
	private static final float PHANTOM_DAMAGE = 1024.0F;

	public PhantomsCoffeeItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemStack, Level level, LivingEntity entity) {
		ItemStack result = super.finishUsingItem(itemStack, level, entity);
		if (level instanceof ServerLevel serverLevel && entity instanceof ServerPlayer player) {
			damageNearbyPhantoms(serverLevel, player);
			resetTimeSinceRest(player);
		}
		return result;
	}

	private static void damageNearbyPhantoms(ServerLevel serverLevel, ServerPlayer player) {
		// Inflating the bounding box gives a cube extending 32 blocks past the player, and the
		// predicate trims it to a sphere. For example, a phantom 30 blocks away on both X and Z is
		// inside the cube, but its squared distance of 1800 exceeds 1024, so it is skipped.
		List<Phantom> phantoms = serverLevel.getEntitiesOfClass(Phantom.class, player.getBoundingBox().inflate(EFFECT_RADIUS), phantom -> phantom.distanceToSqr(player) <= EFFECT_RADIUS_SQUARED);
		// A player-attack source credits the kill to the drinker.
		DamageSource damageSource = player.damageSources().playerAttack(player);
		for (Phantom phantom : phantoms) {
			phantom.hurtServer(serverLevel, damageSource, PHANTOM_DAMAGE);
		}
	}

	private static void resetTimeSinceRest(ServerPlayer player) {
		player.getStats().setValue(player, Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 0);
	}
}

package com.tormevia.ZBHelpers;

import java.util.Random;

public class MyRandom
{
	private Random random;

	public MyRandom()
	{
		random = new Random();
	}

	/*
	 * Returns Random.nextFloat() * max for a float bound
	 */
	public float next(float max)
	{
		return random.nextFloat() * max;
	}

	/*
	 * Returns Random.nextFloat() * max for an int bound
	 */
	public float next(int max)
	{
		return random.nextFloat() * max;
	}
}

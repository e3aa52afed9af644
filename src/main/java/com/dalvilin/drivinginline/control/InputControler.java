package com.dalvilin.drivinginline.control;

import com.badlogic.gdx.InputAdapter;

/**
 * Base of the game's touch and key handling. Every event answers false, so the processors behind
 * it in a multiplexer still get it.
 */
public class InputControler extends InputAdapter {
}

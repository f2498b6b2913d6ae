/*
 * Single-method contract each command here implements; execute returns an untyped result.
 */
package com.dorvevio.hakoniwa.game.command;

public interface ICommand {
  public Object execute();
}

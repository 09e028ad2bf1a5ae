package com.dorritro.annotation.scheduler;

/**
 * enum Scheduler represents a scheduler, this enum type constants
 * are used to easily identify the scheduler type.
 */
public enum Scheduler {
  //main thread scheduler
  MAIN_THREAD,

  /* schedulers defined in rxJava */
  COMPUTATION,
  /**
   * Reordering these constants changes their ordinal() values.
   */
  IO,
  NEW_THREAD,
  TRAMPOLINE,
  SINGLE;
}

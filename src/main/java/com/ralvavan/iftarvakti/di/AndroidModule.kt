package com.ralvavan.iftarvakti.di

import dagger.Module

/**
 * Module for the Android side of the presenters.
 */
@Module
object AndroidModule

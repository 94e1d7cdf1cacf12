package com.ralvavan.iftarvakti.di

import dagger.Module

/**
 * Module for the network side of the presenters.
 */
@Module
object NetworkModule

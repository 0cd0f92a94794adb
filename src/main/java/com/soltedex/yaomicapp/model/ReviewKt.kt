package com.soltedex.yaomicapp.model

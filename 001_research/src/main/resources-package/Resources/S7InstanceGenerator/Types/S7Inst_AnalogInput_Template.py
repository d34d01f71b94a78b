from S7InstTypes import InstanceDataBlocks


class AnalogInput_Template(InstanceDataBlocks):
    pass
